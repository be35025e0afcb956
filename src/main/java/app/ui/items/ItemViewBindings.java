/*
 * Builds a table from binding-key strings to view factory objects: for each key the constructor
 * calls the inherited createEntry and passes a factory to the returned entry's setFactory. All
 * factories are created eagerly inside the constructor, so every new ItemViewBindings holds its
 * own fresh factory objects and none of them comes from a shared static. Each registration sits in
 * its own brace block. A factory object can therefore reach only the keys named inside its block,
 * and blocks that call createEntry several times give every one of those keys the same factory
 * reference. Keys are literal strings beginning with "this.", most of them "this.item…".
 */
package app.ui.items;

import app.databinding2.ValueProvider;

import app.ui.factory.AccordionDetailsFactory;
import app.ui.factory.AccordionItemFactory;
import app.ui.factory.AccordionViewFactory;
import app.ui.factory.ActiveOrderFactory;
import app.ui.factory.ActiveSubscriptionFactory;
import app.ui.factory.ActualSubscriptionsFactory;
import app.ui.factory.AddToTrolleyHeaderFactory;
import app.ui.factory.AddressBillingFactory;
import app.ui.factory.AddressBillingOtherFactory;
import app.ui.factory.AddressBodyFactory;
import app.ui.factory.AddressEsserbellaFactory;
import app.ui.factory.AddressFactory;
import app.ui.factory.AddressFooterFactory;
import app.ui.factory.AddressHeadFactory;
import app.ui.factory.AddressMenuFactory;
import app.ui.factory.AddressSettingFactory;
import app.ui.factory.AlternativeProductsFactory;
import app.ui.factory.AnimatedPurchaseButtonFactory;
import app.ui.factory.ArticleBuyBackFactory;
import app.ui.factory.ArticleViewFactory;
import app.ui.factory.ArticleWithCarouselAndBannerFactory;
import app.ui.factory.ArticleWithCarouselFactory;
import app.ui.factory.AuthFragmentFactory;
import app.ui.factory.AuthPanelViewFactory;
import app.ui.factory.AvancassaFactory;
import app.ui.factory.BannerFactory;
import app.ui.factory.BannerForYouFactory;
import app.ui.factory.BannerImageFactory;
import app.ui.factory.BannerImageV2Factory;
import app.ui.factory.BarAtlanticAbbinamentoFactory;
import app.ui.factory.BarAtlanticCategoryFactory;
import app.ui.factory.BarAtlanticCollectionFactory;
import app.ui.factory.BarAtlanticCreateMenuFactory;
import app.ui.factory.BarAtlanticHomeCategoryFactory;
import app.ui.factory.BarAtlanticMenuFactory;
import app.ui.factory.BarAtlanticMenuItemFactory;
import app.ui.factory.BarAtlanticProductDetailFactory;
import app.ui.factory.BarAtlanticProductFactory;
import app.ui.factory.BarAtlanticSummaryPriceFactory;
import app.ui.factory.BarCodeImageWithLabelsFactory;
import app.ui.factory.BarcodeFactory;
import app.ui.factory.BodyRegularNoMarginFactory;
import app.ui.factory.BodyTextNoMarginFactory;
import app.ui.factory.BottomBarButtonFactory;
import app.ui.factory.BottomBarDoubleButtonFactory;
import app.ui.factory.BottomBarFiltersFactory;
import app.ui.factory.BottomBarHomeTutorialFactory;
import app.ui.factory.BottombarAddressFactory;
import app.ui.factory.BottombarGenericButtonFactory;
import app.ui.factory.BottombarGenericTwoButtonsFactory;
import app.ui.factory.BottombarRoundGenericButtonFactory;
import app.ui.factory.BreadcrumbFactory;
import app.ui.factory.ButtonFactory;
import app.ui.factory.CaptionNoMarginFactory;
import app.ui.factory.CardSixFieldsFactory;
import app.ui.factory.CarouselCardImageFactory;
import app.ui.factory.CarouselCartSponsoredProductsFactory;
import app.ui.factory.CarouselDetailFactory;
import app.ui.factory.CarouselEasyShoppingOrderFactory;
import app.ui.factory.CarouselEasyShoppingOrderListFactory;
import app.ui.factory.CarouselFactory;
import app.ui.factory.CarouselHomeFactory;
import app.ui.factory.CarouselHomeProductOffersFactory;
import app.ui.factory.CarouselHomeV2Factory;
import app.ui.factory.CarouselItemsFactory;
import app.ui.factory.CarouselMissionsFactory;
import app.ui.factory.CarouselStepBFactory;
import app.ui.factory.CarouselStepBV1Factory;
import app.ui.factory.CarouselStepFactory;
import app.ui.factory.CarouselStepV1Factory;
import app.ui.factory.CarouselTutorialFactory;
import app.ui.factory.CartFactory;
import app.ui.factory.CartPairFactory;
import app.ui.factory.CartProductFactory;
import app.ui.factory.CartV2Factory;
import app.ui.factory.CategoryFactory;
import app.ui.factory.CategoryWithDescriptionFactory;
import app.ui.factory.CellBarAtlanticCollectionFactory;
import app.ui.factory.CenteredImageFitFactory;
import app.ui.factory.CheckboxFactory;
import app.ui.factory.CheckboxV2Factory;
import app.ui.factory.CheckoutCartSummaryFactory;
import app.ui.factory.CheckoutCouponFactory;
import app.ui.factory.CheckoutIxrotiaFactory;
import app.ui.factory.CheckoutGiftFactory;
import app.ui.factory.CheckoutLegendFactory;
import app.ui.factory.CheckoutLegendV2Factory;
import app.ui.factory.CheckoutPayModeFactory;
import app.ui.factory.CheckoutPayModeHeaderFactory;
import app.ui.factory.CheckoutPayModeHeaderV2Factory;
import app.ui.factory.CheckoutPayModeV2Factory;
import app.ui.factory.ChipFactory;
import app.ui.factory.ChipListFactory;
import app.ui.factory.ChoiceFactory;
import app.ui.factory.CloseDialogFactory;
import app.ui.factory.CodiceRitiroFactory;
import app.ui.factory.ComboFactory;
import app.ui.factory.ComparisonFeatureRowFactory;
import app.ui.factory.ComparisonFeatureTitleFactory;
import app.ui.factory.ComparisonSectionTitleFactory;
import app.ui.factory.ContextMenuExtendedFactory;
import app.ui.factory.ContextMenuFactory;
import app.ui.factory.ContextMenuLineFactory;
import app.ui.factory.ContextMenuTitle2Factory;
import app.ui.factory.ContextMenuTitleFactory;
import app.ui.factory.CookieFactory;
import app.ui.factory.CookiePreferencesSwitchFactory;
import app.ui.factory.CookieTitleFactory;
import app.ui.factory.CopyCodeFactory;
import app.ui.factory.CouponFactory;
import app.ui.factory.CreateMenuFactory;
import app.ui.factory.CubottoFactory;
import app.ui.factory.CurrentOrderFactory;
import app.ui.factory.DaysCollectionFactory;
import app.ui.factory.DeliveryAddNoteFactory;
import app.ui.factory.DeliveryAreaDetailFactory;
import app.ui.factory.DeliveryChoiceFactory;
import app.ui.factory.DeliveryCostFactory;
import app.ui.factory.DeliveryCostsInfoFactory;
import app.ui.factory.DeliveryDayFactory;
import app.ui.factory.DeliveryDayV2Factory;
import app.ui.factory.DeliveryInfoFactory;
import app.ui.factory.DeliveryLegendFactory;
import app.ui.factory.DeliverySingleDayFactory;
import app.ui.factory.DeliverySingleDaySlotFactory;
import app.ui.factory.DeliverySlotFactory;
import app.ui.factory.DeliverySlotV2Factory;
import app.ui.factory.DeliveryTimeFactory;
import app.ui.factory.DeliveryTimeStatusFactory;
import app.ui.factory.DeviceRowFactory;
import app.ui.factory.DisclamerFactory;
import app.ui.factory.DiscountAppliedFactory;
import app.ui.factory.DiscountLabelsFactory;
import app.ui.factory.DiscoverOffersFactory;
import app.ui.factory.DoubleImageFactory;
import app.ui.factory.DoubleImageV2Factory;
import app.ui.factory.DoubleLabelFactory;
import app.ui.factory.DriveSummaryFactory;
import app.ui.factory.EasyShoppingLdsEmptyFactory;
import app.ui.factory.EasyShoppingLdsFactory;
import app.ui.factory.EmptyAddressFactory;
import app.ui.factory.ExpandCollapseFactory;
import app.ui.factory.ExpandCollapseV2Factory;
import app.ui.factory.FaqQuestionsFactory;
import app.ui.factory.FavoriteFactory;
import app.ui.factory.IxrotiaFactory;
import app.ui.factory.IxrotiaImageFactory;
import app.ui.factory.IxrotiaPointsFactory;
import app.ui.factory.IxrotiaWorldFactory;
import app.ui.factory.FilterNavigationOptionFactory;
import app.ui.factory.FilterOrderFactory;
import app.ui.factory.FiltersAndSortFactory;
import app.ui.factory.FloatingActionButtonFactory;
import app.ui.factory.FloatingButtonFactory;
import app.ui.factory.FooterProductDetailFactory;
import app.ui.factory.FourLabelsOneLineFactory;
import app.ui.factory.FullImageFactory;
import app.ui.factory.FullImageWithButtonFactory;
import app.ui.factory.GoToPreviousOrdersFactory;
import app.ui.factory.GuestBannerFactory;
import app.ui.factory.HeadAddressFactory;
import app.ui.factory.HeadDetailsFactory;
import app.ui.factory.HeadLabelFactory;
import app.ui.factory.HeadTextFactory;
import app.ui.factory.HeaderImgFactory;
import app.ui.factory.HeaderResultFactory;
import app.ui.factory.HelpInfoFactory;
import app.ui.factory.HomeCarouselCollectionFactory;
import app.ui.factory.HomeCarouselFactory;
import app.ui.factory.HomeCategoriesContainerFactory;
import app.ui.factory.HomeCategoriesContainerOldFactory;
import app.ui.factory.HomeCategoriesSmallContainerFactory;
import app.ui.factory.HomeCategoryFactory;
import app.ui.factory.HomeCategorySmallFactory;
import app.ui.factory.HomeCustomOfferFactory;
import app.ui.factory.HomeDeliveryPromoFactory;
import app.ui.factory.HomeDeliveryPromosFactory;
import app.ui.factory.HomeHighlightedCategoriesFactory;
import app.ui.factory.HomeHighlightedCategoryFactory;
import app.ui.factory.HomeSectionTitleDoubleLineFactory;
import app.ui.factory.HomeSectionTitleFactory;
import app.ui.factory.HomeThreeSpotFactory;
import app.ui.factory.HomeTutorialImageFactory;
import app.ui.factory.HomeTutorialSubTitleFactory;
import app.ui.factory.HomeTutorialTitleFactory;
import app.ui.factory.HomeTwoSpotFactory;
import app.ui.factory.IconsFactory;
import app.ui.factory.ImageItemFactory;
import app.ui.factory.ImagePagerFactory;
import app.ui.factory.ImageTextedFactory;
import app.ui.factory.ImageViewFactory;
import app.ui.factory.ImageZoomFactory;
import app.ui.factory.InfoBannerFactory;
import app.ui.factory.InterestingProductFactory;
import app.ui.factory.InvoiceFactory;
import app.ui.factory.ItemCheckoutModifyBannerFactory;
import app.ui.factory.ItemViewFactory;
import app.ui.factory.KeySwitchRowFactory;
import app.ui.factory.KeyValueRowFactory;
import app.ui.factory.LargeTextFieldFactory;
import app.ui.factory.LineFactory;
import app.ui.factory.LineWithMarginFactory;
import app.ui.factory.LogoCenteredFactory;
import app.ui.factory.MenuBadgedFactory;
import app.ui.factory.MenuFactory;
import app.ui.factory.MenuFilterV2Factory;
import app.ui.factory.MenuFilterV3Factory;
import app.ui.factory.MenuPrenotaFactory;
import app.ui.factory.MenuStepFactory;
import app.ui.factory.MenuSwitchContextFactory;
import app.ui.factory.MenuSwitchContextV1Factory;
import app.ui.factory.MenuSwitchContextV2Factory;
import app.ui.factory.MerchandiseCollectFactory;
import app.ui.factory.MiniCubottoFactory;
import app.ui.factory.MiniSlideCubottoFactory;
import app.ui.factory.MissionCardFactory;
import app.ui.factory.MissionCardWithImageFactory;
import app.ui.factory.ModalitaConsumoFactory;
import app.ui.factory.MoreSelectedFilterFactory;
import app.ui.factory.NestledInfoFactory;
import app.ui.factory.NumberOfPersonsFactory;
import app.ui.factory.OfferCouponFactory;
import app.ui.factory.OfferFactory;
import app.ui.factory.OfferOfTheWeekFactory;
import app.ui.factory.OffersOnlyFilterFactory;
import app.ui.factory.OrderDetailsFactory;
import app.ui.factory.OrderedArticleOldFactory;
import app.ui.factory.OrdersTitleFactory;
import app.ui.factory.OutlinedButtonFactory;
import app.ui.factory.PagerItemFactory;
import app.ui.factory.ParkFactory;
import app.ui.factory.ParkListFactory;
import app.ui.factory.PayNowCloseActionFactory;
import app.ui.factory.PayNowGenericHeaderTextFactory;
import app.ui.factory.PayNowGenericTextFactory;
import app.ui.factory.PayNowSlideToActionFactory;
import app.ui.factory.PaymentMethodCardFactory;
import app.ui.factory.PaymentMethodDeliveryFactory;
import app.ui.factory.PaymentOnlineItemFactory;
import app.ui.factory.PickerTextFactory;
import app.ui.factory.PinUnlockContainerFactory;
import app.ui.factory.PinUnlockFactory;
import app.ui.factory.PinUnlockModalFactory;
import app.ui.factory.PlainButtonFactory;
import app.ui.factory.PlainButtonFlipFactory;
import app.ui.factory.LanreRoArticleFactory;
import app.ui.factory.LanreRoBannerFactory;
import app.ui.factory.LanreRoCardFactory;
import app.ui.factory.LanreRoCarouselFactory;
import app.ui.factory.LanreRoChosenStoreFactory;
import app.ui.factory.LanreRoContainerFactory;
import app.ui.factory.LanreRoOtherPromotionFactory;
import app.ui.factory.LanreRoOtherPromotionWithTitleFactory;
import app.ui.factory.LanreRoStoreFactory;
import app.ui.factory.PreferredFactory;
import app.ui.factory.PreviousOrderCellFactory;
import app.ui.factory.PreviousOrderCellV2Factory;
import app.ui.factory.PriceViewFactory;
import app.ui.factory.PrizeImageFactory;
import app.ui.factory.ProductAttributeFactory;
import app.ui.factory.ProductCheckoutFactory;
import app.ui.factory.ProductFactory;
import app.ui.factory.ProductImageFactory;
import app.ui.factory.ProductLargeFactory;
import app.ui.factory.ProductOrderedFactory;
import app.ui.factory.ProductOriginLabelsFactory;
import app.ui.factory.ProductTileImageFactory;
import app.ui.factory.ProductWithCarouselFactory;
import app.ui.factory.ProductWithQuantityFactory;
import app.ui.factory.ProfileAddressFactory;
import app.ui.factory.ProfileCardBalanceFactory;
import app.ui.factory.ProfileCouponFactory;
import app.ui.factory.ProfileCouponRequestFactory;
import app.ui.factory.ProfileEditFactory;
import app.ui.factory.ProfileOfferFactory;
import app.ui.factory.ProfileOrderDetailCouponFactory;
import app.ui.factory.ProfileOrderDetailFactory;
import app.ui.factory.ProfileOrderFactory;
import app.ui.factory.ProfileOrderProductFactory;
import app.ui.factory.ProfilePersonalizedOfferFactory;
import app.ui.factory.ProfileVirtualCardDetailFactory;
import app.ui.factory.ProfileVirtualCardFactory;
import app.ui.factory.PromoHomeFactory;
import app.ui.factory.PromotedResultFactory;
import app.ui.factory.QrCodeFactory;
import app.ui.factory.RadioButtonFactory;
import app.ui.factory.RadioButtonV2Factory;
import app.ui.factory.RadioButtonV3Factory;
import app.ui.factory.RadioButtonWithDescriptionFactory;
import app.ui.factory.RadioButtonWithDescriptionV1Factory;
import app.ui.factory.RemoveAllFilterFactory;
import app.ui.factory.ReportHeaderFactory;
import app.ui.factory.ReportIssueFactory;
import app.ui.factory.ReportIssueProductFactory;
import app.ui.factory.ReportKeyValuesFactory;
import app.ui.factory.RoundedIconFactory;
import app.ui.factory.RoundedSpacing8Factory;
import app.ui.factory.SearchBarViewFactory;
import app.ui.factory.SearchResultFactory;
import app.ui.factory.SectionTitleAndSubtitleFactory;
import app.ui.factory.SectionTitleNoMarginFactory;
import app.ui.factory.SelectedFilterFactory;
import app.ui.factory.SelectedFiltersContainerCustomFactory;
import app.ui.factory.ServiceAndOrderNumberFactory;
import app.ui.factory.ServiceCardFactory;
import app.ui.factory.ShipmentAddressFactory;
import app.ui.factory.ShipmentDateFactory;
import app.ui.factory.ShoppingListFactory;
import app.ui.factory.ShoppingListGenericProductFactory;
import app.ui.factory.ShoppingListInfoFactory;
import app.ui.factory.ShoppingListInfoNoSharesFactory;
import app.ui.factory.ShoppingListInfoTitleFactory;
import app.ui.factory.ShoppingListNotificationFactory;
import app.ui.factory.ShoppingListOldFactory;
import app.ui.factory.ShoppingListProductFactory;
import app.ui.factory.ShoppingListProductOldFactory;
import app.ui.factory.ShoppingListRenameFactory;
import app.ui.factory.ShoppingListUserSettingsFactory;
import app.ui.factory.ShoppingNotificationListFactory;
import app.ui.factory.ShortCouponFactory;
import app.ui.factory.SimpleButtonFactory;
import app.ui.factory.SingleBannerFactory;
import app.ui.factory.SingleCenterLabelFactory;
import app.ui.factory.SingleMediumTextFactory;
import app.ui.factory.SingleTextFactory;
import app.ui.factory.SingleTextWithIconFactory;
import app.ui.factory.SingleTextWithIconsFactory;
import app.ui.factory.SlideCubottoFactory;
import app.ui.factory.SlotFilterFactory;
import app.ui.factory.SlotStatusFactory;
import app.ui.factory.SlotsDayFactory;
import app.ui.factory.SlotsShowAllFactory;
import app.ui.factory.SmallProductFactory;
import app.ui.factory.SortCellFactory;
import app.ui.factory.SortCollectionFactory;
import app.ui.factory.SpaceVerticalFactory;
import app.ui.factory.Spacing3XLFactory;
import app.ui.factory.Spacing4XLFactory;
import app.ui.factory.Spacing5XLFactory;
import app.ui.factory.SpacingLFactory;
import app.ui.factory.SpacingMFactory;
import app.ui.factory.SpacingSFactory;
import app.ui.factory.SpacingXLFactory;
import app.ui.factory.SpacingXSFactory;
import app.ui.factory.SpacingXXLFactory;
import app.ui.factory.SpacingXXSFactory;
import app.ui.factory.SpinnerFactory;
import app.ui.factory.SponsoredCellFactory;
import app.ui.factory.SponsoredItemFactory;
import app.ui.factory.StampsInfoBoxViewFactory;
import app.ui.factory.StoreFactory;
import app.ui.factory.StoriesContainerCenteredFactory;
import app.ui.factory.StoriesContainerFactory;
import app.ui.factory.StoryFactory;
import app.ui.factory.SubscriptionFactory;
import app.ui.factory.SubscriptionV2Factory;
import app.ui.factory.SubscriptionsAccordionQuestionFactory;
import app.ui.factory.SubscriptionsAccordionQuestionSmallFactory;
import app.ui.factory.SubscriptionsCenterBiggestImageFactory;
import app.ui.factory.SubscriptionsCenterImageFactory;
import app.ui.factory.SubscriptionsInfoCardFactory;
import app.ui.factory.SubscriptionsInfoPurchaseCardFactory;
import app.ui.factory.SubscriptionsPurchaseSubscriptionFactory;
import app.ui.factory.SubscriptionsSubtitleFactory;
import app.ui.factory.SubscriptionsTitle2Factory;
import app.ui.factory.SubscriptionsTitleFactory;
import app.ui.factory.SuggestionStoreFactory;
import app.ui.factory.SummaryInfoFactory;
import app.ui.factory.SummaryTextWithImageFactory;
import app.ui.factory.SwitchCellFactory;
import app.ui.factory.SwitchKeyRowFactory;
import app.ui.factory.TagFactory;
import app.ui.factory.TagImgFactory;
import app.ui.factory.TestButtonFactory;
import app.ui.factory.TextFieldFactory;
import app.ui.factory.TextWithArrowFactory;
import app.ui.factory.TextWithChevronFactory;
import app.ui.factory.TextWithPdfLinkFactory;
import app.ui.factory.TitleMediumNoMarginFactory;
import app.ui.factory.TitleNoMarginFactory;
import app.ui.factory.TitleSmallNoMarginFactory;
import app.ui.factory.TitleWithBadgeFactory;
import app.ui.factory.TitleWithDetailFactory;
import app.ui.factory.ToolbarTitleImageFactory;
import app.ui.factory.ToolbarTitleImageWithChevronFactory;
import app.ui.factory.ToolbarTitleImageWithDescriptionFactory;
import app.ui.factory.ToolbarWithBadgeFactory;
import app.ui.factory.ToolsContainerFactory;
import app.ui.factory.TotalCouponFactory;
import app.ui.factory.TrolleyFactory;
import app.ui.factory.TutorialBodyFactory;
import app.ui.factory.TutorialBottomFactory;
import app.ui.factory.TutorialHeadFactory;
import app.ui.factory.UserProfileFactory;
import app.ui.factory.VerticalBorderWithMarginXLFactory;
import app.ui.factory.ViewTitleFactory;
import app.ui.factory.VoucherDetailsHeaderFactory;
import app.ui.factory.VoucherFactory;

// Registers the item view factories under their binding keys.
public class ItemViewBindings extends ValueProvider.ValueSet {

    /**
     * Every registration runs before the constructor returns, with nothing deferred. If any
     * factory constructor throws, the exception leaves this constructor and the caller never gets
     * a partly filled set. The blocks follow no alphabetical or feature order, so search for a
     * registration by its exact key string rather than by scanning.
     */
    public ItemViewBindings() {
        {
            // Each block has the same shape: build one factory, then bind one or more keys to it
            // through createEntry(key).setFactory(instance). The enclosing braces end the local
            // variable's scope, so the next block can declare a similarly named local without
            // clashing, and no instance can leak into another block's keys.
            OrderedArticleOldFactory orderedArticleOld
                =new OrderedArticleOldFactory ();
            // The "_old" suffix is part of the key string. "this.itemOrderedArticle" without the
            // suffix is a different key, bound further down to ReportIssueProductFactory rather
            // than to this class.
            createEntry("this.itemOrderedArticle_old")
                .setFactory(orderedArticleOld);
        }
        {
            // This is the close action of the pay-now group. The header text, generic text and
            // slide-to-action keys of that group each get a separate factory class in blocks of
            // their own, so changing one of them leaves the others untouched.
            PayNowCloseActionFactory payNowCloseAction
                =new PayNowCloseActionFactory ();
            createEntry("this.itemPayNowCloseAction")
                .setFactory(payNowCloseAction);
        }
        {
            // Checkout keys are spread through the constructor: gift, legend and legend V2, pay
            // mode and V2, both pay-mode headers, cart summary, coupon and modify banner. Each has
            // its own block and its own factory object.
            CheckoutGiftFactory checkoutGift
                =new CheckoutGiftFactory ();
            createEntry("this.itemCheckoutGift")
                .setFactory(checkoutGift);
        }
        {
            IconsFactory icons
                =new IconsFactory ();
            createEntry("this.itemIcons")
                .setFactory(icons);
        }
        {
            // This is the current shopping-list key. "this.itemShoppingListOld" is bound to
            // ShoppingListOldFactory in another block, so both keys resolve side by side and
            // callers pick one only by the string they pass.
            ShoppingListFactory shoppingList
                =new ShoppingListFactory ();
            createEntry("this.itemShoppingList")
                .setFactory(shoppingList);
        }
        {
            TitleWithDetailFactory titleWithDetail
                =new TitleWithDetailFactory ();
            createEntry("this.itemTitleWithDetail")
                .setFactory(titleWithDetail);
        }
        {
            // Version 2 of the double-image item. "this.itemDoubleImage" uses DoubleImageFactory
            // in a separate block, so the version is chosen purely by the key string and not by
            // any flag set here.
            DoubleImageV2Factory doubleImageV2
                =new DoubleImageV2Factory ();
            createEntry("this.itemDoubleImageV2")
                .setFactory(doubleImageV2);
        }
        {
            // This key belongs to a group of five sharing one prefix: plain, image, points, world
            // and a checkout-prefixed one. Each is bound in its own block to its own factory
            // class, so no instance is shared among them.
            IxrotiaWorldFactory ixrotiaWorld
                =new IxrotiaWorldFactory ();
            createEntry("this.itemIxrotiaWorld")
                .setFactory(ixrotiaWorld);
        }
        {
            // This address variant has a dedicated factory class. The other address keys (plain,
            // billing, billing-other, head, body, footer, menu, setting, empty) are each
            // registered in separate blocks with different classes.
            AddressEsserbellaFactory addressEsserbella
                =new AddressEsserbellaFactory ();
            createEntry("this.itemAddressEsserbella")
                .setFactory(addressEsserbella);
        }
        {
            // This key belongs to a family of nine sharing this prefix: container, store, chosen
            // store, card, carousel, article, banner, other promotion and other promotion with
            // title. Each key is bound to a distinct factory class in a block of its own.
            LanreRoContainerFactory lanreRoContainer
                =new LanreRoContainerFactory ();
            createEntry("this.itemLanreRoContainer")
                .setFactory(lanreRoContainer);
        }
        {
            // First checkout legend. "this.itemCheckoutLegendV2" is bound to
            // CheckoutLegendV2Factory, so the two keys never share a factory object.
            CheckoutLegendFactory checkoutLegend
                =new CheckoutLegendFactory ();
            createEntry("this.itemCheckoutLegend")
                .setFactory(checkoutLegend);
        }
        {
            // The issue-report family also registers header, key-value and email key-value keys.
            // The product-level factory of this family, ReportIssueProductFactory, is reached
            // through the key "this.itemOrderedArticle", not through a key containing
            // "ReportIssue".
            ReportIssueFactory reportIssue
                =new ReportIssueFactory ();
            createEntry("this.itemReportIssue")
                .setFactory(reportIssue);
        }
        {
            // Bottom-bar keys come in two spellings. "Bottombar" (generic button, two buttons,
            // round button, address) and "BottomBar" (button, double button, filters, home
            // tutorial) are different strings, so the capital B must match exactly.
            BottombarGenericButtonFactory bottombarGenericButton
                =new BottombarGenericButtonFactory ();
            createEntry("this.itemBottombarGenericButton")
                .setFactory(bottombarGenericButton);
        }
        {
            // This is the store member of the nine-key prefix family. The plain "this.itemStore"
            // key is a different string bound to StoreFactory, and "this.itemSuggestionStore" is a
            // third one.
            LanreRoStoreFactory lanreRoStore
                =new LanreRoStoreFactory ();
            createEntry("this.itemLanreRoStore")
                .setFactory(lanreRoStore);
        }
        {
            // Header text of the pay-now group. "this.itemPayNowGenericText" is bound to
            // PayNowGenericTextFactory, a different class, so the two keys cannot share any state
            // held inside a factory.
            PayNowGenericHeaderTextFactory payNowGenericHeaderText
                =new PayNowGenericHeaderTextFactory ();
            createEntry("this.itemPayNowGenericHeaderText")
                .setFactory(payNowGenericHeaderText);
        }
        {
            // Three code-image keys exist side by side: this labelled barcode, "this.itemBarcode"
            // on BarcodeFactory and "this.itemQRCode" on QrCodeFactory, each with a separate
            // instance.
            BarCodeImageWithLabelsFactory barCodeImageWithLabels
                =new BarCodeImageWithLabelsFactory ();
            createEntry("this.itemBarCodeImageWithLabels")
                .setFactory(barCodeImageWithLabels);
        }
        {
            // The key says only "Search" while the bound class is SearchBarViewFactory. As in most
            // blocks, the local variable takes its name from the key, not from the factory type.
            SearchBarViewFactory search
                =new SearchBarViewFactory ();
            createEntry("this.itemSearch")
                .setFactory(search);
        }
        {
            // Plain offer. Offer coupon, offer of the week, profile offer, personalized profile
            // offer, home custom offer and discover offers are separate keys, each bound to its
            // own class.
            OfferFactory offer
                =new OfferFactory ();
            createEntry("this.itemOffer")
                .setFactory(offer);
        }
        {
            // There are three PIN-unlock keys: this one, "this.itemPinUnlockContainer" and
            // "this.itemPinUnlockModal". Each is bound to a different factory class, so a change
            // to one factory does not reach the other two.
            PinUnlockFactory pinUnlock
                =new PinUnlockFactory ();
            createEntry("this.itemPinUnlock")
                .setFactory(pinUnlock);
        }
        {
            // This class serves only the single-order carousel key. The list factory registered
            // later answers both "this.itemCarouselEasyShoppingOrderList" and
            // "this.itemCarouselEasyShopping", and neither of those keys reaches this class.
            CarouselEasyShoppingOrderFactory carouselEasyShoppingOrder
                =new CarouselEasyShoppingOrderFactory ();
            createEntry("this.itemCarouselEasyShoppingOrder")
                .setFactory(carouselEasyShoppingOrder);
        }
        {
            // Watch the word order. "ShoppingNotificationList" here,
            // "this.itemShoppingListNotification" on ShoppingListNotificationFactory and the bare
            // "this.shoppingListNotification" on ToolbarWithBadgeFactory are three distinct keys
            // backed by three different classes.
            ShoppingNotificationListFactory shoppingNotificationList
                =new ShoppingNotificationListFactory ();
            createEntry("this.itemShoppingNotificationList")
                .setFactory(shoppingNotificationList);
        }
        {
            // Only size 8 of the rounded-spacing keys is bound to a spacing factory.
            // "this.itemRoundedSpacing4" is bound to AuthPanelViewFactory and
            // "this.itemRoundedSpacing16" to AuthFragmentFactory, so those two keys produce
            // whatever the auth classes build.
            RoundedSpacing8Factory roundedSpacing8
                =new RoundedSpacing8Factory ();
            createEntry("this.itemRoundedSpacing8")
                .setFactory(roundedSpacing8);
        }
        {
            // Most carousel keys each have their own factory class. The exceptions are the blocks
            // that list two keys, CarouselHomeFactory and the easy-shopping order-list factory,
            // whose second key reuses the same instance.
            CarouselItemsFactory carouselItems
                =new CarouselItemsFactory ();
            createEntry("this.itemCarouselItems")
                .setFactory(carouselItems);
        }
        {
            // Ordered-product row. The "_old" ordered-article key and the plain ordered-article
            // key are bound elsewhere, to OrderedArticleOldFactory and ReportIssueProductFactory,
            // so these three similar names lead to three classes.
            ProductOrderedFactory productOrdered
                =new ProductOrderedFactory ();
            createEntry("this.itemProductOrdered")
                .setFactory(productOrdered);
        }
        {
            StoreFactory store
                =new StoreFactory ();
            createEntry("this.itemStore")
                .setFactory(store);
        }
        {
            // Product line of the cart. "this.itemCart", "this.itemCartV2" and "this.itemCartPair"
            // are separate keys with separate classes, so changing this factory does not alter the
            // cart containers.
            CartProductFactory cartProduct
                =new CartProductFactory ();
            createEntry("this.itemCartProduct")
                .setFactory(cartProduct);
        }
        {
            // The subscriptions family is spread over many blocks: title, title 2, subtitle,
            // centre image, biggest centre image, info card, info purchase card, purchase
            // subscription and two accordion-question sizes. Each has a different factory class.
            SubscriptionsSubtitleFactory subscriptionsSubtitle
                =new SubscriptionsSubtitleFactory ();
            createEntry("this.itemSubscriptionsSubtitle")
                .setFactory(subscriptionsSubtitle);
        }
        {
            // Detail of one profile order. The order row, the order product row and the
            // order-detail coupon row are registered under their own keys with their own classes.
            ProfileOrderDetailFactory profileOrderDetail
                =new ProfileOrderDetailFactory ();
            createEntry("this.itemProfileOrderDetail")
                .setFactory(profileOrderDetail);
        }
        {
            // Plural promos key. "this.itemHomeDeliveryPromo", in the singular, is bound to
            // HomeDeliveryPromoFactory, so the trailing "s" alone decides which class answers.
            HomeDeliveryPromosFactory homeDeliveryPromos
                =new HomeDeliveryPromosFactory ();
            createEntry("this.itemHomeDeliveryPromos")
                .setFactory(homeDeliveryPromos);
        }
        {
            PinUnlockContainerFactory pinUnlockContainer
                =new PinUnlockContainerFactory ();
            createEntry("this.itemPinUnlockContainer")
                .setFactory(pinUnlockContainer);
        }
        {
            // Button keys are all distinct: outlined, plain, plain flip, simple, test, floating,
            // plain button, plus "this.customFab" and "this.animatedPurchaseButton" without the
            // item segment. Apart from "this.itemText" riding on ButtonFactory, none shares an
            // instance.
            OutlinedButtonFactory outlinedButton
                =new OutlinedButtonFactory ();
            createEntry("this.itemOutlinedButton")
                .setFactory(outlinedButton);
        }
        {
            ProfileCardBalanceFactory profileCardBalance
                =new ProfileCardBalanceFactory ();
            createEntry("this.itemProfileCardBalance")
                .setFactory(profileCardBalance);
        }
        {
            // This is the missions carousel. "this.itemMissionCard" and
            // "this.itemMissionCardWithImage" are bound to other classes, so each card key can
            // change independently of the carousel.
            CarouselMissionsFactory carouselMissions
                =new CarouselMissionsFactory ();
            createEntry("this.itemCarouselMissions")
                .setFactory(carouselMissions);
        }
        {
            // One selected filter. "this.itemMoreSelectedFilter",
            // "this.itemSelectedFiltersContainerCustom" and "this.itemRemoveAllFilter" are
            // separate keys, each with its own factory class.
            SelectedFilterFactory selectedFilter
                =new SelectedFilterFactory ();
            createEntry("this.itemSelectedFilter")
                .setFactory(selectedFilter);
        }
        {
            // This block binds a single key, and the factory object is scoped to the block, so no
            // other key can reach this instance.
            PrizeImageFactory prizeImage
                =new PrizeImageFactory ();
            createEntry("this.itemPrizeImage")
                .setFactory(prizeImage);
        }
        {
            // Category with description. The plain category key and the home category keys
            // (regular, small, highlighted singular and plural, containers) are all registered
            // elsewhere with other classes.
            CategoryWithDescriptionFactory categoryWithDescription
                =new CategoryWithDescriptionFactory ();
            createEntry("this.itemCategoryWithDescription")
                .setFactory(categoryWithDescription);
        }
        {
            // The digit selects the class. "this.itemContextMenuTitle2" uses
            // ContextMenuTitle2Factory, while "this.itemContextMenuTitle" without the digit uses
            // ContextMenuTitleFactory.
            ContextMenuTitle2Factory contextMenuTitle2
                =new ContextMenuTitle2Factory ();
            createEntry("this.itemContextMenuTitle2")
                .setFactory(contextMenuTitle2);
        }
        {
            // Address footer. The address head and address body keys are bound in other blocks to
            // AddressHeadFactory and AddressBodyFactory, so each of the three parts can change on
            // its own.
            AddressFooterFactory addressFooter
                =new AddressFooterFactory ();
            createEntry("this.itemAddressFooter")
                .setFactory(addressFooter);
        }
        {
            // This key has no "item" segment, so callers must pass "this.trolley" exactly. No
            // "this.itemTrolley" key is created here; the only other trolley key is
            // "this.itemAddToTrolleyHeader".
            TrolleyFactory trolley
                =new TrolleyFactory ();
            createEntry("this.trolley")
                .setFactory(trolley);
        }
        {
            // Radio keys split five ways: plain, V2, V3, with description and with description V1.
            // Every one of them has its own factory class and instance.
            RadioButtonWithDescriptionFactory radioButtonWithDescription
                =new RadioButtonWithDescriptionFactory ();
            createEntry("this.itemRadioButtonWithDescription")
                .setFactory(radioButtonWithDescription);
        }
        {
            // The key "this.itemArticle" maps to ArticleViewFactory. The article-with-carousel,
            // with-carousel-and-banner, with-banner and buy-back keys use different classes, and
            // the with-banner one uses the general ItemViewFactory.
            ArticleViewFactory article
                =new ArticleViewFactory ();
            createEntry("this.itemArticle")
                .setFactory(article);
        }
        {
            DeliveryAreaDetailFactory deliveryAreaDetail
                =new DeliveryAreaDetailFactory ();
            createEntry("this.itemDeliveryAreaDetail")
                .setFactory(deliveryAreaDetail);
        }
        {
            // The key names a text view with double-size text, while the bound class is
            // PriceViewFactory, and the local variable follows the key. To make this key render
            // through another class, change the factory type in this block; no other key depends
            // on this instance.
            PriceViewFactory withTextAndDoubleSizeTextView
                =new PriceViewFactory ();
            createEntry("this.itemWithTextAndDoubleSizeTextView")
                .setFactory(withTextAndDoubleSizeTextView);
        }
        {
            // This is the single-line text field. "this.itemLargeTextField" is bound to
            // LargeTextFieldFactory in another block.
            TextFieldFactory textField
                =new TextFieldFactory ();
            createEntry("this.itemTextField")
                .setFactory(textField);
        }
        {
            // "this.itemBodyRegularNoMargin" is a separate key with BodyRegularNoMarginFactory.
            // The other no-margin keys (title, medium title, small title, section title, caption)
            // each have their own class as well.
            BodyTextNoMarginFactory bodyTextNoMargin
                =new BodyTextNoMarginFactory ();
            createEntry("this.itemBodyTextNoMargin")
                .setFactory(bodyTextNoMargin);
        }
        {
            // "this.itemTextWithChevron" is a distinct key on TextWithChevronFactory, so arrow and
            // chevron rows never share a factory object.
            TextWithArrowFactory textWithArrow
                =new TextWithArrowFactory ();
            createEntry("this.itemTextWithArrow")
                .setFactory(textWithArrow);
        }
        {
            // The spacing keys form a size ladder: XXS, XS, S, M, L, XL, XXL, 3XL, 4XL, 5XL. Each
            // size is bound in its own block to a factory named for that size, and none of them
            // shares an instance.
            SpacingLFactory spacingL
                =new SpacingLFactory ();
            createEntry("this.itemSpacingL")
                .setFactory(spacingL);
        }
        {
            // Single park item. "this.itemParkList" is bound to ParkListFactory in a later block.
            ParkFactory park
                =new ParkFactory ();
            createEntry("this.itemPark")
                .setFactory(park);
        }
        {
            // Coupon totals. The coupon, short coupon, offer coupon, checkout coupon, profile
            // coupon and coupon request keys are each bound to a separate class.
            TotalCouponFactory totalCoupon
                =new TotalCouponFactory ();
            createEntry("this.itemTotalCoupon")
                .setFactory(totalCoupon);
        }
        {
            // Combined filters-and-sort entry. "this.itemSortCell" and "this.itemSortCollection"
            // are separate keys on their own classes.
            FiltersAndSortFactory filtersAndSort
                =new FiltersAndSortFactory ();
            createEntry("this.itemFiltersAndSort")
                .setFactory(filtersAndSort);
        }
        {
            CartPairFactory cartPair
                =new CartPairFactory ();
            createEntry("this.itemCartPair")
                .setFactory(cartPair);
        }
        {
            // Current home categories container. "this.itemHomeCategoriesContainer_old" maps to
            // HomeCategoriesContainerOldFactory, and the small container has a key of its own, so
            // there are three container keys with three classes.
            HomeCategoriesContainerFactory homeCategoriesContainer
                =new HomeCategoriesContainerFactory ();
            createEntry("this.itemHomeCategoriesContainer")
                .setFactory(homeCategoriesContainer);
        }
        {
            CardSixFieldsFactory cardSixFields
                =new CardSixFieldsFactory ();
            createEntry("this.itemCardSixFields")
                .setFactory(cardSixFields);
        }
        {
            ShortCouponFactory shortCoupon
                =new ShortCouponFactory ();
            createEntry("this.itemShortCoupon")
                .setFactory(shortCoupon);
        }
        {
            // Word order matters here. "this.itemHomeCarousel" uses HomeCarouselFactory, while
            // "this.itemCarouselHome" uses CarouselHomeFactory and "this.itemCarouselHomeV2" uses
            // CarouselHomeV2Factory: three keys and three classes despite the similar wording.
            HomeCarouselFactory homeCarousel
                =new HomeCarouselFactory ();
            createEntry("this.itemHomeCarousel")
                .setFactory(homeCarousel);
        }
        {
            // Version 2 of the "CarouselHome" key. Version 1, "this.itemCarouselHome", is bound to
            // CarouselHomeFactory, which also answers the promoted-result carousel key.
            CarouselHomeV2Factory carouselHomeV2
                =new CarouselHomeV2Factory ();
            createEntry("this.itemCarouselHomeV2")
                .setFactory(carouselHomeV2);
        }
        {
            MoreSelectedFilterFactory moreSelectedFilter
                =new MoreSelectedFilterFactory ();
            createEntry("this.itemMoreSelectedFilter")
                .setFactory(moreSelectedFilter);
        }
        {
            // Cookie title. "this.itemCookie" and "this.itemCookiePreferencesSwitch" have their
            // own classes.
            CookieTitleFactory cookieTitle
                =new CookieTitleFactory ();
            createEntry("this.itemCookieTitle")
                .setFactory(cookieTitle);
        }
        {
            // The key names a rounded spacing of size 4, but the bound class is
            // AuthPanelViewFactory, so a lookup of this key yields whatever that class builds. Its
            // size-16 sibling follows the same pattern with AuthFragmentFactory.
            AuthPanelViewFactory roundedSpacing4
                =new AuthPanelViewFactory ();
            createEntry("this.itemRoundedSpacing4")
                .setFactory(roundedSpacing4);
        }
        {
            // This key opens a family of ten sharing one prefix: home category, category,
            // collection, create menu, menu, menu item, product, product detail, summary price and
            // one more. An eleventh key places the same word after "Cell", and every one of these
            // has its own class.
            BarAtlanticHomeCategoryFactory barAtlanticHomeCategory
                =new BarAtlanticHomeCategoryFactory ();
            createEntry("this.itemBarAtlanticHomeCategory")
                .setFactory(barAtlanticHomeCategory);
        }
        {
            // This is one factory object for three keys, so any state kept inside it is shared by
            // the plain, "Address" and "Prenotation" variants. Move a key into its own block if it
            // must get a separate instance.
            ContextMenuExtendedFactory contextMenuExtended
                =new ContextMenuExtendedFactory ();
            createEntry("this.itemContextMenuExtended")
                .setFactory(contextMenuExtended);
            // Second key on the same instance; adding another alias here needs only one more
            // createEntry call in this block.
            createEntry("this.itemContextMenuExtendedAddress")
                .setFactory(contextMenuExtended);
            // Third alias, resolving to exactly the object created at the top of this block.
            createEntry("this.itemContextMenuExtendedPrenotation")
                .setFactory(contextMenuExtended);
        }
        {
            OfferCouponFactory offerCoupon
                =new OfferCouponFactory ();
            createEntry("this.itemOfferCoupon")
                .setFactory(offerCoupon);
        }
        {
            SpacingSFactory spacingS
                =new SpacingSFactory ();
            createEntry("this.itemSpacingS")
                .setFactory(spacingS);
        }
        {
            // The key without a button, "this.itemFullImage", is bound to FullImageFactory in
            // another block.
            FullImageWithButtonFactory fullImageWithButton
                =new FullImageWithButtonFactory ();
            createEntry("this.itemFullImageWithButton")
                .setFactory(fullImageWithButton);
        }
        {
            // "this.itemDeliverySlot" stays bound to DeliverySlotFactory, so both slot versions
            // are live and chosen by key.
            DeliverySlotV2Factory deliverySlotV2
                =new DeliverySlotV2Factory ();
            createEntry("this.itemDeliverySlotV2")
                .setFactory(deliverySlotV2);
        }
        {
            // "this.itemAddressBilling" is a different key with AddressBillingFactory, so the two
            // billing entries never share a factory object.
            AddressBillingOtherFactory addressBillingOther
                =new AddressBillingOtherFactory ();
            createEntry("this.itemAddressBillingOther")
                .setFactory(addressBillingOther);
        }
        {
            // "this.itemSubscription" uses SubscriptionFactory, and "this.itemActiveSubscription"
            // and "this.itemActualSubscriptions" use further classes of their own.
            SubscriptionV2Factory subscriptionV2
                =new SubscriptionV2Factory ();
            createEntry("this.itemSubscriptionV2")
                .setFactory(subscriptionV2);
        }
        {
            // Three profile-edit keys (order, billing, card) share this one ProfileEditFactory
            // object. Unlike most blocks, none of the keys repeats the class name, so searching
            // for "itemProfileEdit" alone finds no exact key.
            ProfileEditFactory profileEdit
                =new ProfileEditFactory ();
                // All three entries receive the same reference, so they produce views through a
                // single factory object.
                createEntry("this.itemProfileEditOrder")
                    .setFactory(profileEdit);
                createEntry("this.itemProfileEditBilling")
                    .setFactory(profileEdit);
                createEntry("this.itemProfileEditCard")
                    .setFactory(profileEdit);
        }
        {
            // Invoice and alert share one InvoiceFactory object. "this.itemAlert" has no factory
            // of its own anywhere in this set.
            InvoiceFactory invoice
                =new InvoiceFactory ();
                createEntry("this.itemInvoice")
                    .setFactory(invoice);
                // This alias resolves to the invoice factory above, not to any banner or info
                // class.
                createEntry("this.itemAlert")
                    .setFactory(invoice);
        }
        {
            // "this.customFab" is bound to FloatingActionButtonFactory, a different class, so the
            // two floating keys never share an instance.
            FloatingButtonFactory floatingButton
                =new FloatingButtonFactory ();
            createEntry("this.itemFloatingButton")
                .setFactory(floatingButton);
        }
        {
            Spacing3XLFactory spacing3XL
                =new Spacing3XLFactory ();
            createEntry("this.itemSpacing3XL")
                .setFactory(spacing3XL);
        }
        {
            PreferredFactory preferred
                =new PreferredFactory ();
            createEntry("this.itemPreferred")
                .setFactory(preferred);
        }
        {
            HelpInfoFactory helpInfo
                =new HelpInfoFactory ();
            createEntry("this.itemHelpInfo")
                .setFactory(helpInfo);
        }
        {
            // "this.itemBanner" and "this.itemBannerPromo" share one BannerFactory object, while
            // this single-banner key has its own class. Banner image, banner image V2, info
            // banner, guest banner and banner-for-you keys are separate again.
            SingleBannerFactory singleBanner
                =new SingleBannerFactory ();
            createEntry("this.itemSingleBanner")
                .setFactory(singleBanner);
        }
        {
            // The "Old" suffix is part of the key. "this.itemShoppingList" resolves to
            // ShoppingListFactory, so both keys work independently.
            ShoppingListOldFactory shoppingListOld
                =new ShoppingListOldFactory ();
            createEntry("this.itemShoppingListOld")
                .setFactory(shoppingListOld);
        }
        {
            SpacingXXLFactory spacingXXL
                =new SpacingXXLFactory ();
            createEntry("this.itemSpacingXXL")
                .setFactory(spacingXXL);
        }
        {
            // "this.itemLineWithMargin" and "this.itemContextMenuLine" use LineWithMarginFactory
            // and ContextMenuLineFactory, not this class.
            LineFactory line
                =new LineFactory ();
            createEntry("this.itemLine")
                .setFactory(line);
        }
        {
            // One MenuBadgedFactory object serves three keys, so the two suffixed keys reach
            // exactly the same object as the plain one.
            MenuBadgedFactory menuBadged
                =new MenuBadgedFactory ();
            createEntry("this.itemMenuBadged")
                .setFactory(menuBadged);
            // The suffix is used verbatim as written; this key gets the shared badged-menu
            // instance.
            createEntry("this.itemMenuBadgedListaDellaSpesa")
                .setFactory(menuBadged);
            // This orders key goes to the badged menu. "this.itemMenuOrdiniAttivi" goes to
            // MenuFactory instead, so the two order-menu keys use different classes.
            createEntry("this.itemMenuBadgedOrders")
                .setFactory(menuBadged);
        }
        {
            // "this.itemContextMenuTitle2" uses another class. The context-menu family also has
            // plain, extended and line keys, each with its own factory.
            ContextMenuTitleFactory contextMenuTitle
                =new ContextMenuTitleFactory ();
            createEntry("this.itemContextMenuTitle")
                .setFactory(contextMenuTitle);
        }
        {
            MissionCardFactory missionCard
                =new MissionCardFactory ();
            createEntry("this.itemMissionCard")
                .setFactory(missionCard);
        }
        {
            // AddressMenuFactory answers three keys: the address menu, the reservation menu and
            // "this.itemWithDriveOrders". All three share the instance built here.
            AddressMenuFactory addressMenu
                =new AddressMenuFactory ();
            createEntry("this.itemAddressMenu")
                .setFactory(addressMenu);
            // This reservation key reuses the address-menu instance. The "MenuPrenota…" keys lower
            // down go to MenuPrenotaFactory instead.
            createEntry("this.itemReservationMenu")
                .setFactory(addressMenu);
            // "this.itemWithDriveOrders" lands on AddressMenuFactory, while its counterpart
            // "this.itemNoDriveOrders" lands on MenuPrenotaFactory. The two drive-order keys
            // therefore use different classes.
            createEntry("this.itemWithDriveOrders")
                .setFactory(addressMenu);
        }
        {
            ServiceAndOrderNumberFactory serviceAndOrderNumber
                =new ServiceAndOrderNumberFactory ();
            createEntry("this.itemServiceAndOrderNumber")
                .setFactory(serviceAndOrderNumber);
        }
        {
            PayNowSlideToActionFactory payNowSlideToAction
                =new PayNowSlideToActionFactory ();
            createEntry("this.itemPayNowSlideToAction")
                .setFactory(payNowSlideToAction);
        }
        {
            SpacingXXSFactory spacingXXS
                =new SpacingXXSFactory ();
            createEntry("this.itemSpacingXXS")
                .setFactory(spacingXXS);
        }
        {
            // The home-tutorial keys (title, subtitle, image, bottom bar) each have their own
            // class. The generic tutorial head, body and bottom keys are yet another set.
            HomeTutorialSubTitleFactory homeTutorialSubTitle
                =new HomeTutorialSubTitleFactory ();
            createEntry("this.itemHomeTutorialSubTitle")
                .setFactory(homeTutorialSubTitle);
        }
        {
            AlternativeProductsFactory alternativeProducts
                =new AlternativeProductsFactory ();
            createEntry("this.itemAlternativeProducts")
                .setFactory(alternativeProducts);
        }
        {
            // One MenuFactory object serves the plain menu, the shopping-list menu and
            // "this.itemMenuOrdiniAttivi".
            MenuFactory menu
                =new MenuFactory ();
            createEntry("this.itemMenu")
                .setFactory(menu);
            // This alias is served by the plain menu instance, not by any shopping-list factory.
            createEntry("this.itemMenuShoppingList")
                .setFactory(menu);
            // This key is handled by MenuFactory, whereas "this.itemMenuBadgedOrders" is handled
            // by MenuBadgedFactory.
            createEntry("this.itemMenuOrdiniAttivi")
                .setFactory(menu);
        }
        {
            NestledInfoFactory nestledInfo
                =new NestledInfoFactory ();
            createEntry("this.itemNestledInfo")
                .setFactory(nestledInfo);
        }
        {
            ProfileAddressFactory profileAddress
                =new ProfileAddressFactory ();
            createEntry("this.itemProfileAddress")
                .setFactory(profileAddress);
        }
        {
            // This is the product member of the ten-key prefix family. Its product-detail key is
            // registered separately with its own class.
            BarAtlanticProductFactory barAtlanticProduct
                =new BarAtlanticProductFactory ();
            createEntry("this.itemBarAtlanticProduct")
                .setFactory(barAtlanticProduct);
        }
        {
            HomeCategorySmallFactory homeCategorySmall
                =new HomeCategorySmallFactory ();
            createEntry("this.itemHomeCategorySmall")
                .setFactory(homeCategorySmall);
        }
        {
            // First pay-mode version. "this.itemCheckoutPayModeV2" and both pay-mode header keys
            // use other classes.
            CheckoutPayModeFactory checkoutPayMode
                =new CheckoutPayModeFactory ();
            createEntry("this.itemCheckoutPayMode")
                .setFactory(checkoutPayMode);
        }
        {
            // The tutorial head, "this.itemTutorialBody" and "this.itemTutorialBottom" each
            // resolve to a separate class.
            TutorialHeadFactory tutorialHead
                =new TutorialHeadFactory ();
            createEntry("this.itemTutorialHead")
                .setFactory(tutorialHead);
        }
        {
            // "this.itemCheckoutPayModeHeaderV2" is bound to CheckoutPayModeHeaderV2Factory in
            // another block.
            CheckoutPayModeHeaderFactory checkoutPayModeHeader
                =new CheckoutPayModeHeaderFactory ();
            createEntry("this.itemCheckoutPayModeHeader")
                .setFactory(checkoutPayModeHeader);
        }
        {
            // "this.itemSwitchKeyRow" and "this.itemKeySwitchRow" are two further keys with the
            // words in opposite order. They are bound to SwitchKeyRowFactory and
            // KeySwitchRowFactory respectively.
            SwitchCellFactory switchCell
                =new SwitchCellFactory ();
            createEntry("this.itemSwitchCell")
                .setFactory(switchCell);
        }
        {
            // This is the prefixed create-menu key. "this.itemCreateMenu" is a separate key with
            // CreateMenuFactory.
            BarAtlanticCreateMenuFactory barAtlanticCreateMenu
                =new BarAtlanticCreateMenuFactory ();
            createEntry("this.itemBarAtlanticCreateMenu")
                .setFactory(barAtlanticCreateMenu);
        }
        {
            // The "BottomBarDoubleButton" key uses BottomBarDoubleButtonFactory, a different class
            // with a different capitalisation of "Bar".
            BottombarGenericTwoButtonsFactory bottombarGenericTwoButtons
                =new BottombarGenericTwoButtonsFactory ();
            createEntry("this.itemBottombarGenericTwoButtons")
                .setFactory(bottombarGenericTwoButtons);
        }
        {
            // "this.itemProduct" and "this.itemProductLarge" are bound to other classes, so small,
            // plain and large product keys stay independent.
            SmallProductFactory smallProduct
                =new SmallProductFactory ();
            createEntry("this.itemSmallProduct")
                .setFactory(smallProduct);
        }
        {
            SubscriptionFactory subscription
                =new SubscriptionFactory ();
            createEntry("this.itemSubscription")
                .setFactory(subscription);
        }
        {
            // The medium and small no-margin title keys are separate registrations with their own
            // classes.
            TitleNoMarginFactory titleNoMargin
                =new TitleNoMarginFactory ();
            createEntry("this.itemTitleNoMargin")
                .setFactory(titleNoMargin);
        }
        {
            SuggestionStoreFactory suggestionStore
                =new SuggestionStoreFactory ();
            createEntry("this.itemSuggestionStore")
                .setFactory(suggestionStore);
        }
        {
            // The plural container key. "this.itemHomeHighlightedCategory", in the singular, is
            // bound to HomeHighlightedCategoryFactory.
            HomeHighlightedCategoriesFactory homeHighlightedCategories
                =new HomeHighlightedCategoriesFactory ();
            createEntry("this.itemHomeHighlightedCategories")
                .setFactory(homeHighlightedCategories);
        }
        {
            CarouselCardImageFactory carouselCardImage
                =new CarouselCardImageFactory ();
            createEntry("this.itemCarouselCardImage")
                .setFactory(carouselCardImage);
        }
        {
            AddToTrolleyHeaderFactory addToTrolleyHeader
                =new AddToTrolleyHeaderFactory ();
            createEntry("this.itemAddToTrolleyHeader")
                .setFactory(addToTrolleyHeader);
        }
        {
            // This key is unrelated to ToolbarWithBadgeFactory, whose single instance serves three
            // other keys.
            TitleWithBadgeFactory titleWithBadge
                =new TitleWithBadgeFactory ();
            createEntry("this.itemTitleWithBadge")
                .setFactory(titleWithBadge);
        }
        {
            SortCollectionFactory sortCollection
                =new SortCollectionFactory ();
            createEntry("this.itemSortCollection")
                .setFactory(sortCollection);
        }
        {
            FourLabelsOneLineFactory fourLabelsOneLine
                =new FourLabelsOneLineFactory ();
            createEntry("this.itemFourLabelsOneLine")
                .setFactory(fourLabelsOneLine);
        }
        {
            // "this.itemVoucher" is bound to VoucherFactory, so header and voucher body are built
            // by different classes.
            VoucherDetailsHeaderFactory voucherDetailsHeader
                =new VoucherDetailsHeaderFactory ();
            createEntry("this.itemVoucherDetailsHeader")
                .setFactory(voucherDetailsHeader);
        }
        {
            AddressFactory address
                =new AddressFactory ();
            createEntry("this.itemAddress")
                .setFactory(address);
        }
        {
            // The plural "this.itemSingleTextWithIcons" uses SingleTextWithIconsFactory, so the
            // final "s" changes the class.
            SingleTextWithIconFactory singleTextWithIcon
                =new SingleTextWithIconFactory ();
            createEntry("this.itemSingleTextWithIcon")
                .setFactory(singleTextWithIcon);
        }
        {
            // The "Old" and "Generic" shopping-list product keys each have their own classes.
            ShoppingListProductFactory shoppingListProduct
                =new ShoppingListProductFactory ();
            createEntry("this.itemShoppingListProduct")
                .setFactory(shoppingListProduct);
        }
        {
            // The plain "this.itemTag" key resolves to TagFactory, not to this one.
            TagImgFactory tagImg
                =new TagImgFactory ();
            createEntry("this.itemTagImg")
                .setFactory(tagImg);
        }
        {
            // This key has no "item" segment.
            ToolsContainerFactory toolsContainer
                =new ToolsContainerFactory ();
            createEntry("this.toolsContainer")
                .setFactory(toolsContainer);
        }
        {
            // "this.itemMenuFilterV2" is bound in a separate block; both versions are live at
            // once.
            MenuFilterV3Factory menuFilterV3
                =new MenuFilterV3Factory ();
            createEntry("this.itemMenuFilterV3")
                .setFactory(menuFilterV3);
        }
        {
            // The single-line section title key uses HomeSectionTitleFactory.
            HomeSectionTitleDoubleLineFactory homeSectionTitleDoubleLine
                =new HomeSectionTitleDoubleLineFactory ();
            createEntry("this.itemHomeSectionTitleDoubleLine")
                .setFactory(homeSectionTitleDoubleLine);
        }
        {
            // Promoted result, header result and the promoted-result carousel are separate keys,
            // the last one served by CarouselHomeFactory.
            SearchResultFactory searchResult
                =new SearchResultFactory ();
            createEntry("this.itemSearchResult")
                .setFactory(searchResult);
        }
        {
            // Comparison keys split into row, feature title and section title, each with its own
            // class.
            ComparisonFeatureRowFactory comparisonFeatureRow
                =new ComparisonFeatureRowFactory ();
            createEntry("this.itemComparisonFeatureRow")
                .setFactory(comparisonFeatureRow);
        }
        {
            GuestBannerFactory guestBanner
                =new GuestBannerFactory ();
            createEntry("this.itemGuestBanner")
                .setFactory(guestBanner);
        }
        {
            // The plain checkbox key uses CheckboxFactory in another block.
            CheckboxV2Factory checkboxV2
                =new CheckboxV2Factory ();
            createEntry("this.itemCheckboxV2")
                .setFactory(checkboxV2);
        }
        {
            // SingleTextFactory serves both the plain key and the "HTML" key, and both entries
            // hold the same object. Any difference in handling between the two keys is therefore
            // not set by this block.
            SingleTextFactory singleText
                =new SingleTextFactory ();
            createEntry("this.itemSingleText")
                .setFactory(singleText);
            createEntry("this.itemSingleTextHTML")
                .setFactory(singleText);
        }
        {
            // This key has no "item" segment. "this.itemImagePager" is a separate key with
            // ImagePagerFactory.
            PagerItemFactory pagerItem
                =new PagerItemFactory ();
            createEntry("this.pagerItem")
                .setFactory(pagerItem);
        }
        {
            // The article-with-banner key is served by the general ItemViewFactory rather than by
            // any article-specific class.
            ItemViewFactory articleWithBanner
                =new ItemViewFactory ();
            createEntry("this.itemArticleWithBanner")
                .setFactory(articleWithBanner);
        }
        {
            ExpandCollapseV2Factory expandCollapseV2
                =new ExpandCollapseV2Factory ();
            createEntry("this.itemExpandCollapseV2")
                .setFactory(expandCollapseV2);
        }
        {
            DoubleLabelFactory doubleLabel
                =new DoubleLabelFactory ();
            createEntry("this.itemDoubleLabel")
                .setFactory(doubleLabel);
        }
        {
            // The toolbar-title-text key is bound to DeviceRowFactory. The other toolbar-title
            // keys (image, with chevron, with description) use ToolbarTitleImage… classes.
            DeviceRowFactory toolbarTitleText
                =new DeviceRowFactory ();
            createEntry("this.itemToolbarTitleText")
                .setFactory(toolbarTitleText);
        }
        {
            LogoCenteredFactory logoCentered
                =new LogoCenteredFactory ();
            createEntry("this.itemLogoCentered")
                .setFactory(logoCentered);
        }
        {
            // The key drops the "Item" that the class name carries. The card and delivery
            // payment-method keys use other classes.
            PaymentOnlineItemFactory paymentOnline
                =new PaymentOnlineItemFactory ();
            createEntry("this.itemPaymentOnline")
                .setFactory(paymentOnline);
        }
        {
            BottomBarHomeTutorialFactory bottomBarHomeTutorial
                =new BottomBarHomeTutorialFactory ();
            createEntry("this.itemBottomBarHomeTutorial")
                .setFactory(bottomBarHomeTutorial);
        }
        {
            // This key has no "item" segment.
            FooterProductDetailFactory footerProductDetail
                =new FooterProductDetailFactory ();
            createEntry("this.footerProductDetail")
                .setFactory(footerProductDetail);
        }
        {
            ShoppingListGenericProductFactory shoppingListGenericProduct
                =new ShoppingListGenericProductFactory ();
            createEntry("this.itemShoppingListGenericProduct")
                .setFactory(shoppingListGenericProduct);
        }
        {
            SingleTextWithIconsFactory singleTextWithIcons
                =new SingleTextWithIconsFactory ();
            createEntry("this.itemSingleTextWithIcons")
                .setFactory(singleTextWithIcons);
        }
        {
            // "this.itemStoriesContainerCentered" and "this.itemStory" are bound to their own
            // classes.
            StoriesContainerFactory storiesContainer
                =new StoriesContainerFactory ();
            createEntry("this.itemStoriesContainer")
                .setFactory(storiesContainer);
        }
        {
            TitleMediumNoMarginFactory titleMediumNoMargin
                =new TitleMediumNoMarginFactory ();
            createEntry("this.itemTitleMediumNoMargin")
                .setFactory(titleMediumNoMargin);
        }
        {
            // This is the points member of the five-key prefix group.
            IxrotiaPointsFactory ixrotiaPoints
                =new IxrotiaPointsFactory ();
            createEntry("this.itemIxrotiaPoints")
                .setFactory(ixrotiaPoints);
        }
        {
            DeliveryInfoFactory deliveryInfo
                =new DeliveryInfoFactory ();
            createEntry("this.itemDeliveryInfo")
                .setFactory(deliveryInfo);
        }
        {
            // The plain "this.itemDeliveryTime" key uses DeliveryTimeFactory in another block.
            DeliveryTimeStatusFactory deliveryTimeStatus
                =new DeliveryTimeStatusFactory ();
            createEntry("this.itemDeliveryTimeStatus")
                .setFactory(deliveryTimeStatus);
        }
        {
            // One StampsInfoBoxViewFactory object answers both the stamps-collection and the
            // hub-bookings info-box keys.
            StampsInfoBoxViewFactory stampsCollectionInfoBox
                =new StampsInfoBoxViewFactory ();
            createEntry("this.itemStampsCollectionInfoBox")
                .setFactory(stampsCollectionInfoBox);
            // The hub-bookings alias reaches the same instance, so both info boxes are built by
            // one factory object.
            createEntry("this.itemHubBookingsInfoBox")
                .setFactory(stampsCollectionInfoBox);
        }
        {
            RadioButtonFactory radioButton
                =new RadioButtonFactory ();
            createEntry("this.itemRadioButton")
                .setFactory(radioButton);
        }
        {
            // This is the chosen-store member of the nine-key prefix family.
            LanreRoChosenStoreFactory lanreRoChosenStore
                =new LanreRoChosenStoreFactory ();
            createEntry("this.itemLanreRoChosenStore")
                .setFactory(lanreRoChosenStore);
        }
        {
            SubscriptionsTitleFactory subscriptionsTitle
                =new SubscriptionsTitleFactory ();
            createEntry("this.itemSubscriptionsTitle")
                .setFactory(subscriptionsTitle);
        }
        {
            MenuFilterV2Factory menuFilterV2
                =new MenuFilterV2Factory ();
            createEntry("this.itemMenuFilterV2")
                .setFactory(menuFilterV2);
        }
        {
            CookieFactory cookie
                =new CookieFactory ();
            createEntry("this.itemCookie")
                .setFactory(cookie);
        }
        {
            // 5XL is the largest size on the spacing ladder. "this.itemSpaceVertical" is separate
            // from the ladder and uses SpaceVerticalFactory.
            Spacing5XLFactory spacing5XL
                =new Spacing5XLFactory ();
            createEntry("this.itemSpacing5XL")
                .setFactory(spacing5XL);
        }
        {
            ShoppingListInfoTitleFactory shoppingListInfoTitle
                =new ShoppingListInfoTitleFactory ();
            createEntry("this.itemShoppingListInfoTitle")
                .setFactory(shoppingListInfoTitle);
        }
        {
            // The key spells "QRCode" in capitals while the class is QrCodeFactory. Callers must
            // use the key's exact spelling.
            QrCodeFactory qrCode
                =new QrCodeFactory ();
            createEntry("this.itemQRCode")
                .setFactory(qrCode);
        }
        {
            SummaryTextWithImageFactory summaryTextWithImage
                =new SummaryTextWithImageFactory ();
            createEntry("this.itemSummaryTextWithImage")
                .setFactory(summaryTextWithImage);
        }
        {
            // One BannerFactory object serves plain and promo banners.
            BannerFactory banner
                =new BannerFactory ();
            createEntry("this.itemBanner")
                .setFactory(banner);
            // The promo alias shares the banner instance. "this.itemPromoHome" is unrelated and
            // uses PromoHomeFactory.
            createEntry("this.itemBannerPromo")
                .setFactory(banner);
        }
        {
            PayNowGenericTextFactory payNowGenericText
                =new PayNowGenericTextFactory ();
            createEntry("this.itemPayNowGenericText")
                .setFactory(payNowGenericText);
        }
        {
            ArticleWithCarouselFactory articleWithCarousel
                =new ArticleWithCarouselFactory ();
            createEntry("this.itemArticleWithCarousel")
                .setFactory(articleWithCarousel);
        }
        {
            // The price-slider key is bound to ImageViewFactory, so this key yields what that
            // image class builds. The plain image key uses ImageItemFactory instead.
            ImageViewFactory priceSlider
                =new ImageViewFactory ();
            createEntry("this.itemPriceSlider")
                .setFactory(priceSlider);
        }
        {
            // There are four step-carousel keys: step, step V1, step B and step B V1, each bound
            // to its own class.
            CarouselStepV1Factory carouselStepV1
                =new CarouselStepV1Factory ();
            createEntry("this.itemCarouselStepV1")
                .setFactory(carouselStepV1);
        }
        {
            ProfilePersonalizedOfferFactory profilePersonalizedOffer
                =new ProfilePersonalizedOfferFactory ();
            createEntry("this.itemProfilePersonalizedOffer")
                .setFactory(profilePersonalizedOffer);
        }
        {
            DiscountAppliedFactory discountApplied
                =new DiscountAppliedFactory ();
            createEntry("this.itemDiscountApplied")
                .setFactory(discountApplied);
        }
        {
            TagFactory tag
                =new TagFactory ();
            createEntry("this.itemTag")
                .setFactory(tag);
        }
        {
            // The product tile image and image zoom keys are separate registrations.
            ProductImageFactory productImage
                =new ProductImageFactory ();
            createEntry("this.itemProductImage")
                .setFactory(productImage);
        }
        {
            CheckoutPayModeV2Factory checkoutPayModeV2
                =new CheckoutPayModeV2Factory ();
            createEntry("this.itemCheckoutPayModeV2")
                .setFactory(checkoutPayModeV2);
        }
        {
            BreadcrumbFactory breadcrumb
                =new BreadcrumbFactory ();
            createEntry("this.itemBreadcrumb")
                .setFactory(breadcrumb);
        }
        {
            DriveSummaryFactory driveSummary
                =new DriveSummaryFactory ();
            createEntry("this.itemDriveSummary")
                .setFactory(driveSummary);
        }
        {
            // "this.itemAddressHead", with the words reversed, uses AddressHeadFactory, so word
            // order picks the class.
            HeadAddressFactory headAddress
                =new HeadAddressFactory ();
            createEntry("this.itemHeadAddress")
                .setFactory(headAddress);
        }
        {
            CarouselStepBV1Factory carouselStepBV1
                =new CarouselStepBV1Factory ();
            createEntry("this.itemCarouselStepBV1")
                .setFactory(carouselStepBV1);
        }
        {
            // One ComboFactory object answers three keys, including the placeholder and the bare
            // "this.family".
            ComboFactory combo
                =new ComboFactory ();
            createEntry("this.itemCombo")
                .setFactory(combo);
            // The placeholder key shares the combo instance.
            createEntry("this.itemComboPlaceholder")
                .setFactory(combo);
            // This key has no "item" segment, and it too resolves to the combo instance.
            createEntry("this.family")
                .setFactory(combo);
        }
        {
            TestButtonFactory testButton
                =new TestButtonFactory ();
            createEntry("this.itemTestButton")
                .setFactory(testButton);
        }
        {
            CategoryFactory category
                =new CategoryFactory ();
            createEntry("this.itemCategory")
                .setFactory(category);
        }
        {
            // "this.itemPreviousOrderCell" and its V2 key are separate registrations with their
            // own classes.
            GoToPreviousOrdersFactory goToPreviousOrders
                =new GoToPreviousOrdersFactory ();
            createEntry("this.itemGoToPreviousOrders")
                .setFactory(goToPreviousOrders);
        }
        {
            TextWithPdfLinkFactory textWithPdfLink
                =new TextWithPdfLinkFactory ();
            createEntry("this.itemTextWithPdfLink")
                .setFactory(textWithPdfLink);
        }
        {
            // "this.itemMenuSwitchContext" and the V2 key are bound to two further classes.
            MenuSwitchContextV1Factory menuSwitchContextV1
                =new MenuSwitchContextV1Factory ();
            createEntry("this.itemMenuSwitchContextV1")
                .setFactory(menuSwitchContextV1);
        }
        {
            // This key has no "item" segment.
            AnimatedPurchaseButtonFactory animatedPurchaseButton
                =new AnimatedPurchaseButtonFactory ();
            createEntry("this.animatedPurchaseButton")
                .setFactory(animatedPurchaseButton);
        }
        {
            ProfileVirtualCardDetailFactory profileVirtualCardDetail
                =new ProfileVirtualCardDetailFactory ();
            createEntry("this.itemProfileVirtualCardDetail")
                .setFactory(profileVirtualCardDetail);
        }
        {
            SectionTitleAndSubtitleFactory sectionTitleAndSubtitle
                =new SectionTitleAndSubtitleFactory ();
            createEntry("this.itemSectionTitleAndSubtitle")
                .setFactory(sectionTitleAndSubtitle);
        }
        {
            EmptyAddressFactory emptyAddress
                =new EmptyAddressFactory ();
            createEntry("this.itemEmptyAddress")
                .setFactory(emptyAddress);
        }
        {
            // This is one more member of the ten-key prefix family, with a single binding.
            BarAtlanticAbbinamentoFactory barAtlanticAbbinamento
                =new BarAtlanticAbbinamentoFactory ();
            createEntry("this.itemBarAtlanticAbbinamento")
                .setFactory(barAtlanticAbbinamento);
        }
        {
            PreviousOrderCellV2Factory previousOrderCellV2
                =new PreviousOrderCellV2Factory ();
            createEntry("this.itemPreviousOrderCellV2")
                .setFactory(previousOrderCellV2);
        }
        {
            ProductFactory product
                =new ProductFactory ();
            createEntry("this.itemProduct")
                .setFactory(product);
        }
        {
            // Slots show-all and slot status are separate keys. "this.itemSlotsFilterCollection"
            // goes to DaysCollectionFactory.
            SlotsDayFactory slotsDay
                =new SlotsDayFactory ();
            createEntry("this.itemSlotsDay")
                .setFactory(slotsDay);
        }
        {
            BottombarRoundGenericButtonFactory bottombarRoundGenericButton
                =new BottombarRoundGenericButtonFactory ();
            createEntry("this.itemBottombarRoundGenericButton")
                .setFactory(bottombarRoundGenericButton);
        }
        {
            // The menu-item key of this family is registered in another block with its own class.
            BarAtlanticMenuFactory barAtlanticMenu
                =new BarAtlanticMenuFactory ();
            createEntry("this.itemBarAtlanticMenu")
                .setFactory(barAtlanticMenu);
        }
        {
            // The context-menu family splits into plain, extended (three aliases), title, title 2
            // and line, each with its own class.
            ContextMenuFactory contextMenu
                =new ContextMenuFactory ();
            createEntry("this.itemContextMenu")
                .setFactory(contextMenu);
        }
        {
            FullImageFactory fullImage
                =new FullImageFactory ();
            createEntry("this.itemFullImage")
                .setFactory(fullImage);
        }
        {
            PaymentMethodCardFactory paymentMethodCard
                =new PaymentMethodCardFactory ();
            createEntry("this.itemPaymentMethodCard")
                .setFactory(paymentMethodCard);
        }
        {
            // The key spells "LDS" in capitals while the class uses "Lds". The empty variant is
            // the separate key "this.itemEasyShoppingLDSEmpty".
            EasyShoppingLdsFactory easyShoppingLDS
                =new EasyShoppingLdsFactory ();
            createEntry("this.itemEasyShoppingLDS")
                .setFactory(easyShoppingLDS);
        }
        {
            BottombarAddressFactory bottombarAddress
                =new BottombarAddressFactory ();
            createEntry("this.itemBottombarAddress")
                .setFactory(bottombarAddress);
        }
        {
            // "this.itemDeliverySingleDay" is a distinct key with DeliverySingleDayFactory.
            DeliverySingleDaySlotFactory deliverySingleDaySlot
                =new DeliverySingleDaySlotFactory ();
            createEntry("this.itemDeliverySingleDaySlot")
                .setFactory(deliverySingleDaySlot);
        }
        {
            StoriesContainerCenteredFactory storiesContainerCentered
                =new StoriesContainerCenteredFactory ();
            createEntry("this.itemStoriesContainerCentered")
                .setFactory(storiesContainerCentered);
        }
        {
            StoryFactory story
                =new StoryFactory ();
            createEntry("this.itemStory")
                .setFactory(story);
        }
        {
            HeaderImgFactory headerImg
                =new HeaderImgFactory ();
            createEntry("this.itemHeaderImg")
                .setFactory(headerImg);
        }
        {
            UserProfileFactory userProfile
                =new UserProfileFactory ();
            createEntry("this.itemUserProfile")
                .setFactory(userProfile);
        }
        {
            CheckoutCartSummaryFactory checkoutCartSummary
                =new CheckoutCartSummaryFactory ();
            createEntry("this.itemCheckoutCartSummary")
                .setFactory(checkoutCartSummary);
        }
        {
            // Checkout legends V1 and V2 are separate keys with other classes.
            DeliveryLegendFactory deliveryLegend
                =new DeliveryLegendFactory ();
            createEntry("this.itemDeliveryLegend")
                .setFactory(deliveryLegend);
        }
        {
            // This is the titled other-promotion member of the nine-key family.
            LanreRoOtherPromotionWithTitleFactory lanreRoOtherPromotionWithTitle
                =new LanreRoOtherPromotionWithTitleFactory ();
            createEntry("this.itemLanreRoOtherPromotionWithTitle")
                .setFactory(lanreRoOtherPromotionWithTitle);
        }
        {
            ShipmentDateFactory shipmentDate
                =new ShipmentDateFactory ();
            createEntry("this.itemShipmentDate")
                .setFactory(shipmentDate);
        }
        {
            BottomBarFiltersFactory bottomBarFilters
                =new BottomBarFiltersFactory ();
            createEntry("this.itemBottomBarFilters")
                .setFactory(bottomBarFilters);
        }
        {
            // This is the checkout member of the five-key prefix group.
            CheckoutIxrotiaFactory checkoutIxrotia
                =new CheckoutIxrotiaFactory ();
            createEntry("this.itemCheckoutIxrotia")
                .setFactory(checkoutIxrotia);
        }
        {
            // "this.itemHeadAddress", with the words reversed, uses HeadAddressFactory.
            AddressHeadFactory addressHead
                =new AddressHeadFactory ();
            createEntry("this.itemAddressHead")
                .setFactory(addressHead);
        }
        {
            // This is the carousel member of the nine-key prefix family.
            LanreRoCarouselFactory lanreRoCarousel
                =new LanreRoCarouselFactory ();
            createEntry("this.itemLanreRoCarousel")
                .setFactory(lanreRoCarousel);
        }
        {
            // The single "this.itemChip" key uses ChipFactory.
            ChipListFactory chipList
                =new ChipListFactory ();
            createEntry("this.itemChipList")
                .setFactory(chipList);
        }
        {
            SubscriptionsCenterImageFactory subscriptionsCenterImage
                =new SubscriptionsCenterImageFactory ();
            createEntry("this.itemSubscriptionsCenterImage")
                .setFactory(subscriptionsCenterImage);
        }
        {
            CarouselTutorialFactory carouselTutorial
                =new CarouselTutorialFactory ();
            createEntry("this.itemCarouselTutorial")
                .setFactory(carouselTutorial);
        }
        {
            // ButtonFactory serves "this.itemButton" and also "this.itemText". A lookup of
            // "this.itemText" therefore goes through the button class, not through any SingleText
            // factory.
            ButtonFactory button
                =new ButtonFactory ();
            createEntry("this.itemButton")
                .setFactory(button);
            // This alias resolves to the button instance created in this block.
            createEntry("this.itemText")
                .setFactory(button);
        }
        {
            // This is the product-detail member of the ten-key prefix family.
            BarAtlanticProductDetailFactory barAtlanticProductDetail
                =new BarAtlanticProductDetailFactory ();
            createEntry("this.itemBarAtlanticProductDetail")
                .setFactory(barAtlanticProductDetail);
        }
        {
            VoucherFactory voucher
                =new VoucherFactory ();
            createEntry("this.itemVoucher")
                .setFactory(voucher);
        }
        {
            TutorialBodyFactory tutorialBody
                =new TutorialBodyFactory ();
            createEntry("this.itemTutorialBody")
                .setFactory(tutorialBody);
        }
        {
            SpinnerFactory spinner
                =new SpinnerFactory ();
            createEntry("this.itemSpinner")
                .setFactory(spinner);
        }
        {
            OffersOnlyFilterFactory offersOnlyFilter
                =new OffersOnlyFilterFactory ();
            createEntry("this.itemOffersOnlyFilter")
                .setFactory(offersOnlyFilter);
        }
        {
            // The size-16 rounded-spacing key is bound to AuthFragmentFactory, just as the size-4
            // key is bound to AuthPanelViewFactory.
            AuthFragmentFactory roundedSpacing16
                =new AuthFragmentFactory ();
            createEntry("this.itemRoundedSpacing16")
                .setFactory(roundedSpacing16);
        }
        {
            // One list factory object answers both the order-list key and the shorter
            // easy-shopping carousel key.
            CarouselEasyShoppingOrderListFactory carouselEasyShoppingOrderList
                =new CarouselEasyShoppingOrderListFactory ();
            createEntry("this.itemCarouselEasyShoppingOrderList")
                .setFactory(carouselEasyShoppingOrderList);
            // The shorter key reaches this list instance, not CarouselEasyShoppingOrderFactory.
            createEntry("this.itemCarouselEasyShopping")
                .setFactory(carouselEasyShoppingOrderList);
        }
        {
            ToolbarTitleImageWithChevronFactory toolbarTitleImageWithChevron
                =new ToolbarTitleImageWithChevronFactory ();
            createEntry("this.itemToolbarTitleImageWithChevron")
                .setFactory(toolbarTitleImageWithChevron);
        }
        {
            DiscoverOffersFactory discoverOffers
                =new DiscoverOffersFactory ();
            createEntry("this.itemDiscoverOffers")
                .setFactory(discoverOffers);
        }
        {
            // "this.itemDeliveryDayV2" uses DeliveryDayV2Factory, so both day versions are live.
            DeliveryDayFactory deliveryDay
                =new DeliveryDayFactory ();
            createEntry("this.itemDeliveryDay")
                .setFactory(deliveryDay);
        }
        {
            HomeTutorialTitleFactory homeTutorialTitle
                =new HomeTutorialTitleFactory ();
            createEntry("this.itemHomeTutorialTitle")
                .setFactory(homeTutorialTitle);
        }
        {
            // The regular-size question key uses SubscriptionsAccordionQuestionFactory in another
            // block.
            SubscriptionsAccordionQuestionSmallFactory subscriptionsAccordionQuestionSmall
                =new SubscriptionsAccordionQuestionSmallFactory ();
            createEntry("this.itemSubscriptionsAccordionQuestionSmall")
                .setFactory(subscriptionsAccordionQuestionSmall);
        }
        {
            // The prefixed create-menu key is bound to a different class.
            CreateMenuFactory createMenu
                =new CreateMenuFactory ();
            createEntry("this.itemCreateMenu")
                .setFactory(createMenu);
        }
        {
            // ShoppingListInfoFactory answers the info key and the shared key.
            // "this.itemShoppingListInfoNoShares" and "this.itemShoppingListInfoTitle" use other
            // classes.
            ShoppingListInfoFactory shoppingListInfo
                =new ShoppingListInfoFactory ();
            createEntry("this.itemShoppingListInfo")
                .setFactory(shoppingListInfo);
            // This shared-list alias reuses the info instance.
            createEntry("this.itemShoppingListShared")
                .setFactory(shoppingListInfo);
        }
        {
            DeliveryTimeFactory deliveryTime
                =new DeliveryTimeFactory ();
            createEntry("this.itemDeliveryTime")
                .setFactory(deliveryTime);
        }
        {
            BodyRegularNoMarginFactory bodyRegularNoMargin
                =new BodyRegularNoMarginFactory ();
            createEntry("this.itemBodyRegularNoMargin")
                .setFactory(bodyRegularNoMargin);
        }
        {
            HomeHighlightedCategoryFactory homeHighlightedCategory
                =new HomeHighlightedCategoryFactory ();
            createEntry("this.itemHomeHighlightedCategory")
                .setFactory(homeHighlightedCategory);
        }
        {
            CouponFactory coupon
                =new CouponFactory ();
            createEntry("this.itemCoupon")
                .setFactory(coupon);
        }
        {
            // "this.sponsoredItem" and "this.itemSponsoredCell" are separate keys with their own
            // classes.
            CarouselCartSponsoredProductsFactory carouselCartSponsoredProducts
                =new CarouselCartSponsoredProductsFactory ();
            createEntry("this.itemCarouselCartSponsoredProducts")
                .setFactory(carouselCartSponsoredProducts);
        }
        {
            // The "_old" suffix is part of the key string; the current container key uses another
            // class.
            HomeCategoriesContainerOldFactory homeCategoriesContainerOld
                =new HomeCategoriesContainerOldFactory ();
            createEntry("this.itemHomeCategoriesContainer_old")
                .setFactory(homeCategoriesContainerOld);
        }
        {
            ProfileOrderProductFactory profileOrderProduct
                =new ProfileOrderProductFactory ();
            createEntry("this.itemProfileOrderProduct")
                .setFactory(profileOrderProduct);
        }
        {
            BottomBarDoubleButtonFactory bottomBarDoubleButton
                =new BottomBarDoubleButtonFactory ();
            createEntry("this.itemBottomBarDoubleButton")
                .setFactory(bottomBarDoubleButton);
        }
        {
            BannerForYouFactory bannerForYou
                =new BannerForYouFactory ();
            createEntry("this.itemBannerForYou")
                .setFactory(bannerForYou);
        }
        {
            FilterNavigationOptionFactory filterNavigationOption
                =new FilterNavigationOptionFactory ();
            createEntry("this.itemFilterNavigationOption")
                .setFactory(filterNavigationOption);
        }
        {
            // "this.itemActiveOrder" uses ActiveOrderFactory in a separate block.
            CurrentOrderFactory currentOrder
                =new CurrentOrderFactory ();
            createEntry("this.itemCurrentOrder")
                .setFactory(currentOrder);
        }
        {
            // This is the menu-item member of the ten-key prefix family.
            BarAtlanticMenuItemFactory barAtlanticMenuItem
                =new BarAtlanticMenuItemFactory ();
            createEntry("this.itemBarAtlanticMenuItem")
                .setFactory(barAtlanticMenuItem);
        }
        {
            ProfileCouponRequestFactory profileCouponRequest
                =new ProfileCouponRequestFactory ();
            createEntry("this.itemProfileCouponRequest")
                .setFactory(profileCouponRequest);
        }
        {
            ShoppingListInfoNoSharesFactory shoppingListInfoNoShares
                =new ShoppingListInfoNoSharesFactory ();
            createEntry("this.itemShoppingListInfoNoShares")
                .setFactory(shoppingListInfoNoShares);
        }
        {
            DoubleImageFactory doubleImage
                =new DoubleImageFactory ();
            createEntry("this.itemDoubleImage")
                .setFactory(doubleImage);
        }
        {
            SummaryInfoFactory summaryInfo
                =new SummaryInfoFactory ();
            createEntry("this.itemSummaryInfo")
                .setFactory(summaryInfo);
        }
        {
            // The key "this.itemOrderedArticle" is bound to ReportIssueProductFactory, while
            // "this.itemOrderedArticle_old" uses OrderedArticleOldFactory. The local variable
            // follows the key, not the class.
            ReportIssueProductFactory orderedArticle
                =new ReportIssueProductFactory ();
            createEntry("this.itemOrderedArticle")
                .setFactory(orderedArticle);
        }
        {
            // One SingleMediumTextFactory object answers both the plain and the "HTML" medium-text
            // keys.
            SingleMediumTextFactory singleMediumText
                =new SingleMediumTextFactory ();
            createEntry("this.itemSingleMediumText")
                .setFactory(singleMediumText);
            // This HTML alias holds the same factory reference as the plain key.
            createEntry("this.itemSingleMediumTextHTML")
                .setFactory(singleMediumText);
        }
        {
            ProductAttributeFactory productAttribute
                =new ProductAttributeFactory ();
            createEntry("this.itemProductAttribute")
                .setFactory(productAttribute);
        }
        {
            // These two blocks (category, summary price) are further members of the ten-key prefix
            // family.
            BarAtlanticCategoryFactory barAtlanticCategory
                =new BarAtlanticCategoryFactory ();
            createEntry("this.itemBarAtlanticCategory")
                .setFactory(barAtlanticCategory);
        }
        {
            BarAtlanticSummaryPriceFactory barAtlanticSummaryPrice
                =new BarAtlanticSummaryPriceFactory ();
            createEntry("this.itemBarAtlanticSummaryPrice")
                .setFactory(barAtlanticSummaryPrice);
        }
        {
            CarouselStepBFactory carouselStepB
                =new CarouselStepBFactory ();
            createEntry("this.itemCarouselStepB")
                .setFactory(carouselStepB);
        }
        {
            InfoBannerFactory infoBanner
                =new InfoBannerFactory ();
            createEntry("this.itemInfoBanner")
                .setFactory(infoBanner);
        }
        {
            ShipmentAddressFactory shipmentAddress
                =new ShipmentAddressFactory ();
            createEntry("this.itemShipmentAddress")
                .setFactory(shipmentAddress);
        }
        {
            ModalitaConsumoFactory modalitaConsumo
                =new ModalitaConsumoFactory ();
            createEntry("this.itemModalitaConsumo")
                .setFactory(modalitaConsumo);
        }
        {
            SpacingMFactory spacingM
                =new SpacingMFactory ();
            createEntry("this.itemSpacingM")
                .setFactory(spacingM);
        }
        {
            // This key has no "item" segment.
            SponsoredItemFactory sponsoredItem
                =new SponsoredItemFactory ();
            createEntry("this.sponsoredItem")
                .setFactory(sponsoredItem);
        }
        {
            SpacingXLFactory spacingXL
                =new SpacingXLFactory ();
            createEntry("this.itemSpacingXL")
                .setFactory(spacingXL);
        }
        {
            RoundedIconFactory roundedIcon
                =new RoundedIconFactory ();
            createEntry("this.itemRoundedIcon")
                .setFactory(roundedIcon);
        }
        {
            BannerImageFactory bannerImage
                =new BannerImageFactory ();
            createEntry("this.itemBannerImage")
                .setFactory(bannerImage);
        }
        {
            ProductWithQuantityFactory productWithQuantity
                =new ProductWithQuantityFactory ();
            createEntry("this.itemProductWithQuantity")
                .setFactory(productWithQuantity);
        }
        {
            InterestingProductFactory interestingProduct
                =new InterestingProductFactory ();
            createEntry("this.itemInterestingProduct")
                .setFactory(interestingProduct);
        }
        {
            // The radio with description V1 key is separate from the unversioned key and from the
            // plain radio keys.
            RadioButtonWithDescriptionV1Factory radioButtonWithDescriptionV1
                =new RadioButtonWithDescriptionV1Factory ();
            createEntry("this.itemRadioButtonWithDescriptionV1")
                .setFactory(radioButtonWithDescriptionV1);
        }
        {
            HomeSectionTitleFactory homeSectionTitle
                =new HomeSectionTitleFactory ();
            createEntry("this.itemHomeSectionTitle")
                .setFactory(homeSectionTitle);
        }
        {
            EasyShoppingLdsEmptyFactory easyShoppingLDSEmpty
                =new EasyShoppingLdsEmptyFactory ();
            createEntry("this.itemEasyShoppingLDSEmpty")
                .setFactory(easyShoppingLDSEmpty);
        }
        {
            // The carousel of promoted results is the key "this.itemCarouselPromotedResult",
            // served by CarouselHomeFactory, not by this class.
            PromotedResultFactory promotedResult
                =new PromotedResultFactory ();
            createEntry("this.itemPromotedResult")
                .setFactory(promotedResult);
        }
        {
            SpacingXSFactory spacingXS
                =new SpacingXSFactory ();
            createEntry("this.itemSpacingXS")
                .setFactory(spacingXS);
        }
        {
            // This is the untitled other-promotion member of the nine-key family.
            LanreRoOtherPromotionFactory lanreRoOtherPromotion
                =new LanreRoOtherPromotionFactory ();
            createEntry("this.itemLanreRoOtherPromotion")
                .setFactory(lanreRoOtherPromotion);
        }
        {
            HeadDetailsFactory headDetails
                =new HeadDetailsFactory ();
            createEntry("this.itemHeadDetails")
                .setFactory(headDetails);
        }
        {
            DeliveryDayV2Factory deliveryDayV2
                =new DeliveryDayV2Factory ();
            createEntry("this.itemDeliveryDayV2")
                .setFactory(deliveryDayV2);
        }
        {
            // The three switch-context keys (plain, V1, V2) use three classes.
            MenuSwitchContextFactory menuSwitchContext
                =new MenuSwitchContextFactory ();
            createEntry("this.itemMenuSwitchContext")
                .setFactory(menuSwitchContext);
        }
        {
            OrderDetailsFactory orderDetails
                =new OrderDetailsFactory ();
            createEntry("this.itemOrderDetails")
                .setFactory(orderDetails);
        }
        {
            CarouselFactory carousel
                =new CarouselFactory ();
            createEntry("this.itemCarousel")
                .setFactory(carousel);
        }
        {
            PlainButtonFactory plainButton
                =new PlainButtonFactory ();
            createEntry("this.itemPlainButton")
                .setFactory(plainButton);
        }
        {
            ChipFactory chip
                =new ChipFactory ();
            createEntry("this.itemChip")
                .setFactory(chip);
        }
        {
            SelectedFiltersContainerCustomFactory selectedFiltersContainerCustom
                =new SelectedFiltersContainerCustomFactory ();
            createEntry("this.itemSelectedFiltersContainerCustom")
                .setFactory(selectedFiltersContainerCustom);
        }
        {
            MenuSwitchContextV2Factory menuSwitchContextV2
                =new MenuSwitchContextV2Factory ();
            createEntry("this.itemMenuSwitchContextV2")
                .setFactory(menuSwitchContextV2);
        }
        {
            BannerImageV2Factory bannerImageV2
                =new BannerImageV2Factory ();
            createEntry("this.itemBannerImageV2")
                .setFactory(bannerImageV2);
        }
        {
            PlainButtonFlipFactory plainButtonFlip
                =new PlainButtonFlipFactory ();
            createEntry("this.itemPlainButtonFlip")
                .setFactory(plainButtonFlip);
        }
        {
            RadioButtonV3Factory radioButtonV3
                =new RadioButtonV3Factory ();
            createEntry("this.itemRadioButtonV3")
                .setFactory(radioButtonV3);
        }
        {
            ProductWithCarouselFactory productWithCarousel
                =new ProductWithCarouselFactory ();
            createEntry("this.itemProductWithCarousel")
                .setFactory(productWithCarousel);
        }
        {
            ImageTextedFactory imageTexted
                =new ImageTextedFactory ();
            createEntry("this.itemImageTexted")
                .setFactory(imageTexted);
        }
        {
            CopyCodeFactory copyCode
                =new CopyCodeFactory ();
            createEntry("this.itemCopyCode")
                .setFactory(copyCode);
        }
        {
            IxrotiaImageFactory ixrotiaImage
                =new IxrotiaImageFactory ();
            createEntry("this.itemIxrotiaImage")
                .setFactory(ixrotiaImage);
        }
        {
            // The plain image key uses ImageItemFactory, while ImageViewFactory serves the
            // price-slider key.
            ImageItemFactory image
                =new ImageItemFactory ();
            createEntry("this.itemImage")
                .setFactory(image);
        }
        {
            PinUnlockModalFactory pinUnlockModal
                =new PinUnlockModalFactory ();
            createEntry("this.itemPinUnlockModal")
                .setFactory(pinUnlockModal);
        }
        {
            // "this.itemSlotsFilterCollection" goes to DaysCollectionFactory, not to this class.
            SlotFilterFactory slotFilter
                =new SlotFilterFactory ();
            createEntry("this.itemSlotFilter")
                .setFactory(slotFilter);
        }
        {
            ShoppingListProductOldFactory shoppingListProductOld
                =new ShoppingListProductOldFactory ();
            createEntry("this.itemShoppingListProductOld")
                .setFactory(shoppingListProductOld);
        }
        {
            FavoriteFactory favorite
                =new FavoriteFactory ();
            createEntry("this.itemFavorite")
                .setFactory(favorite);
        }
        {
            ProfileOfferFactory profileOffer
                =new ProfileOfferFactory ();
            createEntry("this.itemProfileOffer")
                .setFactory(profileOffer);
        }
        {
            HomeCategoriesSmallContainerFactory homeCategoriesSmallContainer
                =new HomeCategoriesSmallContainerFactory ();
            createEntry("this.itemHomeCategoriesSmallContainer")
                .setFactory(homeCategoriesSmallContainer);
        }
        {
            ActiveSubscriptionFactory activeSubscription
                =new ActiveSubscriptionFactory ();
            createEntry("this.itemActiveSubscription")
                .setFactory(activeSubscription);
        }
        {
            // These two blocks (card, article) are the remaining members of the nine-key family.
            LanreRoCardFactory lanreRoCard
                =new LanreRoCardFactory ();
            createEntry("this.itemLanreRoCard")
                .setFactory(lanreRoCard);
        }
        {
            MissionCardWithImageFactory missionCardWithImage
                =new MissionCardWithImageFactory ();
            createEntry("this.itemMissionCardWithImage")
                .setFactory(missionCardWithImage);
        }
        {
            SponsoredCellFactory sponsoredCell
                =new SponsoredCellFactory ();
            createEntry("this.itemSponsoredCell")
                .setFactory(sponsoredCell);
        }
        {
            LanreRoArticleFactory lanreRoArticle
                =new LanreRoArticleFactory ();
            createEntry("this.itemLanreRoArticle")
                .setFactory(lanreRoArticle);
        }
        {
            Spacing4XLFactory spacing4XL
                =new Spacing4XLFactory ();
            createEntry("this.itemSpacing4XL")
                .setFactory(spacing4XL);
        }
        {
            // The profile issue FAQ accordion key is served by AccordionViewFactory, not by this
            // class.
            FaqQuestionsFactory faqQuestions
                =new FaqQuestionsFactory ();
            createEntry("this.itemFaqQuestions")
                .setFactory(faqQuestions);
        }
        {
            // This is the key where the ten-key family word follows "Cell"; it has its own class.
            CellBarAtlanticCollectionFactory cellBarAtlanticCollection
                =new CellBarAtlanticCollectionFactory ();
            createEntry("this.itemCellBarAtlanticCollection")
                .setFactory(cellBarAtlanticCollection);
        }
        {
            SpaceVerticalFactory spaceVertical
                =new SpaceVerticalFactory ();
            createEntry("this.itemSpaceVertical")
                .setFactory(spaceVertical);
        }
        {
            ContextMenuLineFactory contextMenuLine
                =new ContextMenuLineFactory ();
            createEntry("this.itemContextMenuLine")
                .setFactory(contextMenuLine);
        }
        {
            ProfileCouponFactory profileCoupon
                =new ProfileCouponFactory ();
            createEntry("this.itemProfileCoupon")
                .setFactory(profileCoupon);
        }
        {
            SubscriptionsCenterBiggestImageFactory subscriptionsCenterBiggestImage
                =new SubscriptionsCenterBiggestImageFactory ();
            createEntry("this.itemSubscriptionsCenterBiggestImage")
                .setFactory(subscriptionsCenterBiggestImage);
        }
        {
            // Four keys share this word: plain, slide, mini and mini slide. Each is bound to its
            // own class.
            SlideCubottoFactory slideCubotto
                =new SlideCubottoFactory ();
            createEntry("this.itemSlideCubotto")
                .setFactory(slideCubotto);
        }
        {
            HomeCarouselCollectionFactory homeCarouselCollection
                =new HomeCarouselCollectionFactory ();
            createEntry("this.itemHomeCarouselCollection")
                .setFactory(homeCarouselCollection);
        }
        {
            // One AccordionViewFactory object serves the accordion and the profile issue FAQ
            // accordion keys. The V2 accordion keys use AccordionItemFactory, and accordion
            // details uses a third class.
            AccordionViewFactory accordion
                =new AccordionViewFactory ();
            createEntry("this.itemAccordion")
                .setFactory(accordion);
            // This alias holds the same accordion instance as "this.itemAccordion".
            createEntry("this.itemProfileIssueFaqAccordion")
                .setFactory(accordion);
        }
        {
            SortCellFactory sortCell
                =new SortCellFactory ();
            createEntry("this.itemSortCell")
                .setFactory(sortCell);
        }
        {
            SlotsShowAllFactory slotsShowAll
                =new SlotsShowAllFactory ();
            createEntry("this.itemSlotsShowAll")
                .setFactory(slotsShowAll);
        }
        {
            ProductLargeFactory productLarge
                =new ProductLargeFactory ();
            createEntry("this.itemProductLarge")
                .setFactory(productLarge);
        }
        {
            OfferOfTheWeekFactory offerOfTheWeek
                =new OfferOfTheWeekFactory ();
            createEntry("this.itemOfferOfTheWeek")
                .setFactory(offerOfTheWeek);
        }
        {
            MerchandiseCollectFactory merchandiseCollect
                =new MerchandiseCollectFactory ();
            createEntry("this.itemMerchandiseCollect")
                .setFactory(merchandiseCollect);
        }
        {
            CookiePreferencesSwitchFactory cookiePreferencesSwitch
                =new CookiePreferencesSwitchFactory ();
            createEntry("this.itemCookiePreferencesSwitch")
                .setFactory(cookiePreferencesSwitch);
        }
        {
            // This key has no "item" segment and uses FloatingActionButtonFactory, while
            // "this.itemFloatingButton" uses FloatingButtonFactory.
            FloatingActionButtonFactory customFab
                =new FloatingActionButtonFactory ();
            createEntry("this.customFab")
                .setFactory(customFab);
        }
        {
            SimpleButtonFactory simpleButton
                =new SimpleButtonFactory ();
            createEntry("this.itemSimpleButton")
                .setFactory(simpleButton);
        }
        {
            CubottoFactory cubotto
                =new CubottoFactory ();
            createEntry("this.itemCubotto")
                .setFactory(cubotto);
        }
        {
            SingleCenterLabelFactory singleCenterLabel
                =new SingleCenterLabelFactory ();
            createEntry("this.itemSingleCenterLabel")
                .setFactory(singleCenterLabel);
        }
        {
            PreviousOrderCellFactory previousOrderCell
                =new PreviousOrderCellFactory ();
            createEntry("this.itemPreviousOrderCell")
                .setFactory(previousOrderCell);
        }
        {
            AddressBillingFactory addressBilling
                =new AddressBillingFactory ();
            createEntry("this.itemAddressBilling")
                .setFactory(addressBilling);
        }
        {
            // The report key-values keys use ReportKeyValuesFactory, a separate class.
            KeyValueRowFactory keyValueRow
                =new KeyValueRowFactory ();
            createEntry("this.itemKeyValueRow")
                .setFactory(keyValueRow);
        }
        {
            ProductTileImageFactory productTileImage
                =new ProductTileImageFactory ();
            createEntry("this.itemProductTileImage")
                .setFactory(productTileImage);
        }
        {
            TextWithChevronFactory textWithChevron
                =new TextWithChevronFactory ();
            createEntry("this.itemTextWithChevron")
                .setFactory(textWithChevron);
        }
        {
            ImageZoomFactory imageZoom
                =new ImageZoomFactory ();
            createEntry("this.itemImageZoom")
                .setFactory(imageZoom);
        }
        {
            // One DaysCollectionFactory object serves the days collection and the slots filter
            // collection.
            DaysCollectionFactory daysCollection
                =new DaysCollectionFactory ();
            createEntry("this.itemDaysCollection")
                .setFactory(daysCollection);
            // This slots-filter alias resolves to the days-collection instance, not to
            // SlotFilterFactory.
            createEntry("this.itemSlotsFilterCollection")
                .setFactory(daysCollection);
        }
        {
            ActualSubscriptionsFactory actualSubscriptions
                =new ActualSubscriptionsFactory ();
            createEntry("this.itemActualSubscriptions")
                .setFactory(actualSubscriptions);
        }
        {
            // One ReportKeyValuesFactory object answers both the plain and the "Email" keys.
            ReportKeyValuesFactory reportKeyValues
                =new ReportKeyValuesFactory ();
            createEntry("this.itemReportKeyValues")
                .setFactory(reportKeyValues);
            // This email alias shares the instance built above.
            createEntry("this.itemReportKeyValuesEmail")
                .setFactory(reportKeyValues);
        }
        {
            // "this.itemKeySwitchRow", with the words reversed, uses KeySwitchRowFactory.
            SwitchKeyRowFactory switchKeyRow
                =new SwitchKeyRowFactory ();
            createEntry("this.itemSwitchKeyRow")
                .setFactory(switchKeyRow);
        }
        {
            CodiceRitiroFactory codiceRitiro
                =new CodiceRitiroFactory ();
            createEntry("this.itemCodiceRitiro")
                .setFactory(codiceRitiro);
        }
        {
            HomeCategoryFactory homeCategory
                =new HomeCategoryFactory ();
            createEntry("this.itemHomeCategory")
                .setFactory(homeCategory);
        }
        {
            AccordionDetailsFactory accordionDetails
                =new AccordionDetailsFactory ();
            createEntry("this.itemAccordionDetails")
                .setFactory(accordionDetails);
        }
        {
            PromoHomeFactory promoHome
                =new PromoHomeFactory ();
            createEntry("this.itemPromoHome")
                .setFactory(promoHome);
        }
        {
            LineWithMarginFactory lineWithMargin
                =new LineWithMarginFactory ();
            createEntry("this.itemLineWithMargin")
                .setFactory(lineWithMargin);
        }
        {
            FilterOrderFactory filterOrder
                =new FilterOrderFactory ();
            createEntry("this.itemFilterOrder")
                .setFactory(filterOrder);
        }
        {
            // One MenuPrenotaFactory object serves three keys, none of which repeats the class
            // name in full.
            MenuPrenotaFactory menuPrenota
                =new MenuPrenotaFactory ();
            createEntry("this.itemMenuPrenotaIndirizzo")
                .setFactory(menuPrenota);
            createEntry("this.itemMenuPrenotaFascia")
                .setFactory(menuPrenota);
            // This is the counterpart of "this.itemWithDriveOrders", which is served by
            // AddressMenuFactory, so the two drive-order keys use different classes.
            createEntry("this.itemNoDriveOrders")
                .setFactory(menuPrenota);
        }
        {
            CartV2Factory cartV2
                =new CartV2Factory ();
            createEntry("this.itemCartV2")
                .setFactory(cartV2);
        }
        {
            // One ToolbarWithBadgeFactory object serves three keys, two of them without the "item"
            // segment.
            ToolbarWithBadgeFactory toolbarWithBadge
                =new ToolbarWithBadgeFactory ();
            createEntry("this.itemToolbarWithBadge")
                .setFactory(toolbarWithBadge);
            // The bare shopping-list notification key reaches this toolbar instance, not
            // ShoppingListNotificationFactory.
            createEntry("this.shoppingListNotification")
                .setFactory(toolbarWithBadge);
            // This points-menu alias shares the same toolbar instance.
            createEntry("this.pointsMenu")
                .setFactory(toolbarWithBadge);
        }
        {
            BottomBarButtonFactory bottomBarButton
                =new BottomBarButtonFactory ();
            createEntry("this.itemBottomBarButton")
                .setFactory(bottomBarButton);
        }
        {
            SubscriptionsInfoPurchaseCardFactory subscriptionsInfoPurchaseCard
                =new SubscriptionsInfoPurchaseCardFactory ();
            createEntry("this.itemSubscriptionsInfoPurchaseCard")
                .setFactory(subscriptionsInfoPurchaseCard);
        }
        {
            // This is the plain member of the five-key prefix group.
            IxrotiaFactory ixrotia
                =new IxrotiaFactory ();
            createEntry("this.itemIxrotia")
                .setFactory(ixrotia);
        }
        {
            BarcodeFactory barcode
                =new BarcodeFactory ();
            createEntry("this.itemBarcode")
                .setFactory(barcode);
        }
        {
            ParkListFactory parkList
                =new ParkListFactory ();
            createEntry("this.itemParkList")
                .setFactory(parkList);
        }
        {
            DeliveryAddNoteFactory deliveryAddNote
                =new DeliveryAddNoteFactory ();
            createEntry("this.itemDeliveryAddNote")
                .setFactory(deliveryAddNote);
        }
        {
            ChoiceFactory choice
                =new ChoiceFactory ();
            createEntry("this.itemChoice")
                .setFactory(choice);
        }
        {
            // The key spells "Disclamer" exactly as the class does, and callers must use that
            // spelling.
            DisclamerFactory disclamer
                =new DisclamerFactory ();
            createEntry("this.itemDisclamer")
                .setFactory(disclamer);
        }
        {
            DeliveryChoiceFactory deliveryChoice
                =new DeliveryChoiceFactory ();
            createEntry("this.itemDeliveryChoice")
                .setFactory(deliveryChoice);
        }
        {
            ExpandCollapseFactory expandCollapse
                =new ExpandCollapseFactory ();
            createEntry("this.itemExpandCollapse")
                .setFactory(expandCollapse);
        }
        {
            ArticleWithCarouselAndBannerFactory articleWithCarouselAndBanner
                =new ArticleWithCarouselAndBannerFactory ();
            createEntry("this.itemArticleWithCarouselAndBanner")
                .setFactory(articleWithCarouselAndBanner);
        }
        {
            OrdersTitleFactory ordersTitle
                =new OrdersTitleFactory ();
            createEntry("this.itemOrdersTitle")
                .setFactory(ordersTitle);
        }
        {
            CarouselStepFactory carouselStep
                =new CarouselStepFactory ();
            createEntry("this.itemCarouselStep")
                .setFactory(carouselStep);
        }
        {
            PaymentMethodDeliveryFactory paymentMethodDelivery
                =new PaymentMethodDeliveryFactory ();
            createEntry("this.itemPaymentMethodDelivery")
                .setFactory(paymentMethodDelivery);
        }
        {
            ActiveOrderFactory activeOrder
                =new ActiveOrderFactory ();
            createEntry("this.itemActiveOrder")
                .setFactory(activeOrder);
        }
        {
            // The banner member of the nine-key prefix family.
            LanreRoBannerFactory lanreRoBanner
                =new LanreRoBannerFactory ();
            createEntry("this.itemLanreRoBanner")
                .setFactory(lanreRoBanner);
        }
        {
            HeadLabelFactory headLabel
                =new HeadLabelFactory ();
            createEntry("this.itemHeadLabel")
                .setFactory(headLabel);
        }
        {
            BarAtlanticCollectionFactory barAtlanticCollection
                =new BarAtlanticCollectionFactory ();
            createEntry("this.itemBarAtlanticCollection")
                .setFactory(barAtlanticCollection);
        }
        {
            // The class name carries an extra "Item" prefix that the key does not repeat.
            ItemCheckoutModifyBannerFactory checkoutModifyBanner
                =new ItemCheckoutModifyBannerFactory ();
            createEntry("this.itemCheckoutModifyBanner")
                .setFactory(checkoutModifyBanner);
        }
        {
            PickerTextFactory pickerText
                =new PickerTextFactory ();
            createEntry("this.itemPickerText")
                .setFactory(pickerText);
        }
        {
            DeliverySingleDayFactory deliverySingleDay
                =new DeliverySingleDayFactory ();
            createEntry("this.itemDeliverySingleDay")
                .setFactory(deliverySingleDay);
        }
        {
            // "this.itemHomeThreeSpot" uses HomeThreeSpotFactory in a separate block.
            HomeTwoSpotFactory homeTwoSpot
                =new HomeTwoSpotFactory ();
            createEntry("this.itemHomeTwoSpot")
                .setFactory(homeTwoSpot);
        }
        {
            SubscriptionsInfoCardFactory subscriptionsInfoCard
                =new SubscriptionsInfoCardFactory ();
            createEntry("this.itemSubscriptionsInfoCard")
                .setFactory(subscriptionsInfoCard);
        }
        {
            ShoppingListUserSettingsFactory shoppingListUserSettings
                =new ShoppingListUserSettingsFactory ();
            createEntry("this.itemShoppingListUserSettings")
                .setFactory(shoppingListUserSettings);
        }
        {
            ShoppingListRenameFactory shoppingListRename
                =new ShoppingListRenameFactory ();
            createEntry("this.itemShoppingListRename")
                .setFactory(shoppingListRename);
        }
        {
            HomeCustomOfferFactory homeCustomOffer
                =new HomeCustomOfferFactory ();
            createEntry("this.itemHomeCustomOffer")
                .setFactory(homeCustomOffer);
        }
        {
            RadioButtonV2Factory radioButtonV2
                =new RadioButtonV2Factory ();
            createEntry("this.itemRadioButtonV2")
                .setFactory(radioButtonV2);
        }
        {
            ServiceCardFactory serviceCard
                =new ServiceCardFactory ();
            createEntry("this.itemServiceCard")
                .setFactory(serviceCard);
        }
        {
            ProfileOrderDetailCouponFactory profileOrderDetailCoupon
                =new ProfileOrderDetailCouponFactory ();
            createEntry("this.itemProfileOrderDetailCoupon")
                .setFactory(profileOrderDetailCoupon);
        }
        {
            CheckoutLegendV2Factory checkoutLegendV2
                =new CheckoutLegendV2Factory ();
            createEntry("this.itemCheckoutLegendV2")
                .setFactory(checkoutLegendV2);
        }
        {
            NumberOfPersonsFactory numberOfPersons
                =new NumberOfPersonsFactory ();
            createEntry("this.itemNumberOfPersons")
                .setFactory(numberOfPersons);
        }
        {
            DeliveryCostFactory deliveryCost
                =new DeliveryCostFactory ();
            createEntry("this.itemDeliveryCost")
                .setFactory(deliveryCost);
        }
        {
            // "this.itemDeliverySlotV2" uses DeliverySlotV2Factory, so both slot versions are
            // live.
            DeliverySlotFactory deliverySlot
                =new DeliverySlotFactory ();
            createEntry("this.itemDeliverySlot")
                .setFactory(deliverySlot);
        }
        {
            ComparisonFeatureTitleFactory comparisonFeatureTitle
                =new ComparisonFeatureTitleFactory ();
            createEntry("this.itemComparisonFeatureTitle")
                .setFactory(comparisonFeatureTitle);
        }
        {
            ProductOriginLabelsFactory productOriginLabels
                =new ProductOriginLabelsFactory ();
            createEntry("this.itemProductOriginLabels")
                .setFactory(productOriginLabels);
        }
        {
            // This key has no "item" segment.
            ViewTitleFactory viewTitle
                =new ViewTitleFactory ();
            createEntry("this.viewTitle")
                .setFactory(viewTitle);
        }
        {
            LargeTextFieldFactory largeTextField
                =new LargeTextFieldFactory ();
            createEntry("this.itemLargeTextField")
                .setFactory(largeTextField);
        }
        {
            // Of the three similarly named notification keys, only this one reaches
            // ShoppingListNotificationFactory.
            ShoppingListNotificationFactory shoppingListNotification
                =new ShoppingListNotificationFactory ();
            createEntry("this.itemShoppingListNotification")
                .setFactory(shoppingListNotification);
        }
        {
            // This key puts "Item" at the end and drops the "this.item" form used by most keys.
            DiscountLabelsFactory discountLabelsItem
                =new DiscountLabelsFactory ();
            createEntry("this.discountLabelsItem")
                .setFactory(discountLabelsItem);
        }
        {
            ProfileOrderFactory profileOrder
                =new ProfileOrderFactory ();
            createEntry("this.itemProfileOrder")
                .setFactory(profileOrder);
        }
        {
            SectionTitleNoMarginFactory sectionTitleNoMargin
                =new SectionTitleNoMarginFactory ();
            createEntry("this.itemSectionTitleNoMargin")
                .setFactory(sectionTitleNoMargin);
        }
        {
            DeliveryCostsInfoFactory deliveryCostsInfo
                =new DeliveryCostsInfoFactory ();
            createEntry("this.itemDeliveryCostsInfo")
                .setFactory(deliveryCostsInfo);
        }
        {
            ReportHeaderFactory reportHeader
                =new ReportHeaderFactory ();
            createEntry("this.itemReportHeader")
                .setFactory(reportHeader);
        }
        {
            // One AccordionItemFactory object answers the V2 and V2-small keys.
            AccordionItemFactory accordionV2
                =new AccordionItemFactory ();
            createEntry("this.itemAccordionV2")
                .setFactory(accordionV2);
            // This small variant shares the V2 instance.
            createEntry("this.itemAccordionV2Small")
                .setFactory(accordionV2);
        }
        {
            RemoveAllFilterFactory removeAllFilter
                =new RemoveAllFilterFactory ();
            createEntry("this.itemRemoveAllFilter")
                .setFactory(removeAllFilter);
        }
        {
            CloseDialogFactory closeDialog
                =new CloseDialogFactory ();
            createEntry("this.itemCloseDialog")
                .setFactory(closeDialog);
        }
        {
            // The singular key. The plural "this.itemHomeDeliveryPromos" uses
            // HomeDeliveryPromosFactory.
            HomeDeliveryPromoFactory homeDeliveryPromo
                =new HomeDeliveryPromoFactory ();
            createEntry("this.itemHomeDeliveryPromo")
                .setFactory(homeDeliveryPromo);
        }
        {
            CheckoutPayModeHeaderV2Factory checkoutPayModeHeaderV2
                =new CheckoutPayModeHeaderV2Factory ();
            createEntry("this.itemCheckoutPayModeHeaderV2")
                .setFactory(checkoutPayModeHeaderV2);
        }
        {
            TutorialBottomFactory tutorialBottom
                =new TutorialBottomFactory ();
            createEntry("this.itemTutorialBottom")
                .setFactory(tutorialBottom);
        }
        {
            ProductCheckoutFactory productCheckout
                =new ProductCheckoutFactory ();
            createEntry("this.itemProductCheckout")
                .setFactory(productCheckout);
        }
        {
            SubscriptionsTitle2Factory subscriptionsTitle2
                =new SubscriptionsTitle2Factory ();
            createEntry("this.itemSubscriptionsTitle2")
                .setFactory(subscriptionsTitle2);
        }
        {
            CenteredImageFitFactory centeredImageFit
                =new CenteredImageFitFactory ();
            createEntry("this.itemCenteredImageFit")
                .setFactory(centeredImageFit);
        }
        {
            HomeTutorialImageFactory homeTutorialImage
                =new HomeTutorialImageFactory ();
            createEntry("this.itemHomeTutorialImage")
                .setFactory(homeTutorialImage);
        }
        {
            CheckoutCouponFactory checkoutCoupon
                =new CheckoutCouponFactory ();
            createEntry("this.itemCheckoutCoupon")
                .setFactory(checkoutCoupon);
        }
        {
            CaptionNoMarginFactory captionNoMargin
                =new CaptionNoMarginFactory ();
            createEntry("this.itemCaptionNoMargin")
                .setFactory(captionNoMargin);
        }
        {
            CarouselHomeProductOffersFactory carouselHomeProductOffers
                =new CarouselHomeProductOffersFactory ();
            createEntry("this.itemCarouselHomeProductOffers")
                .setFactory(carouselHomeProductOffers);
        }
        {
            ProfileVirtualCardFactory profileVirtualCard
                =new ProfileVirtualCardFactory ();
            createEntry("this.itemProfileVirtualCard")
                .setFactory(profileVirtualCard);
        }
        {
            CartFactory cart
                =new CartFactory ();
            createEntry("this.itemCart")
                .setFactory(cart);
        }
        {
            CheckboxFactory checkbox
                =new CheckboxFactory ();
            createEntry("this.itemCheckbox")
                .setFactory(checkbox);
        }
        {
            // One CarouselHomeFactory object answers the home carousel and the promoted-result
            // carousel.
            CarouselHomeFactory carouselHome
                =new CarouselHomeFactory ();
            createEntry("this.itemCarouselHome")
                .setFactory(carouselHome);
            // This promoted-result carousel alias shares the instance, while
            // "this.itemPromotedResult" uses PromotedResultFactory.
            createEntry("this.itemCarouselPromotedResult")
                .setFactory(carouselHome);
        }
        {
            MiniSlideCubottoFactory miniSlideCubotto
                =new MiniSlideCubottoFactory ();
            createEntry("this.itemMiniSlideCubotto")
                .setFactory(miniSlideCubotto);
        }
        {
            TitleSmallNoMarginFactory titleSmallNoMargin
                =new TitleSmallNoMarginFactory ();
            createEntry("this.itemTitleSmallNoMargin")
                .setFactory(titleSmallNoMargin);
        }
        {
            HeaderResultFactory headerResult
                =new HeaderResultFactory ();
            createEntry("this.itemHeaderResult")
                .setFactory(headerResult);
        }
        {
            VerticalBorderWithMarginXLFactory verticalBorderWithMarginXL
                =new VerticalBorderWithMarginXLFactory ();
            createEntry("this.itemVerticalBorderWithMarginXL")
                .setFactory(verticalBorderWithMarginXL);
        }
        {
            HeadTextFactory headText
                =new HeadTextFactory ();
            createEntry("this.itemHeadText")
                .setFactory(headText);
        }
        {
            AddressSettingFactory addressSetting
                =new AddressSettingFactory ();
            createEntry("this.itemAddressSetting")
                .setFactory(addressSetting);
        }
        {
            MenuStepFactory menuStep
                =new MenuStepFactory ();
            createEntry("this.itemMenuStep")
                .setFactory(menuStep);
        }
        {
            KeySwitchRowFactory keySwitchRow
                =new KeySwitchRowFactory ();
            createEntry("this.itemKeySwitchRow")
                .setFactory(keySwitchRow);
        }
        {
            CarouselDetailFactory carouselDetail
                =new CarouselDetailFactory ();
            createEntry("this.itemCarouselDetail")
                .setFactory(carouselDetail);
        }
        {
            MiniCubottoFactory miniCubotto
                =new MiniCubottoFactory ();
            createEntry("this.itemMiniCubotto")
                .setFactory(miniCubotto);
        }
        {
            ToolbarTitleImageFactory toolbarTitleImage
                =new ToolbarTitleImageFactory ();
            createEntry("this.itemToolbarTitleImage")
                .setFactory(toolbarTitleImage);
        }
        {
            ComparisonSectionTitleFactory comparisonSectionTitle
                =new ComparisonSectionTitleFactory ();
            createEntry("this.itemComparisonSectionTitle")
                .setFactory(comparisonSectionTitle);
        }
        {
            SubscriptionsPurchaseSubscriptionFactory subscriptionsPurchaseSubscription
                =new SubscriptionsPurchaseSubscriptionFactory ();
            createEntry("this.itemSubscriptionsPurchaseSubscription")
                .setFactory(subscriptionsPurchaseSubscription);
        }
        {
            AddressBodyFactory addressBody
                =new AddressBodyFactory ();
            createEntry("this.itemAddressBody")
                .setFactory(addressBody);
        }
        {
            HomeThreeSpotFactory homeThreeSpot
                =new HomeThreeSpotFactory ();
            createEntry("this.itemHomeThreeSpot")
                .setFactory(homeThreeSpot);
        }
        {
            SubscriptionsAccordionQuestionFactory subscriptionsAccordionQuestion
                =new SubscriptionsAccordionQuestionFactory ();
            createEntry("this.itemSubscriptionsAccordionQuestion")
                .setFactory(subscriptionsAccordionQuestion);
        }
        {
            ImagePagerFactory imagePager
                =new ImagePagerFactory ();
            createEntry("this.itemImagePager")
                .setFactory(imagePager);
        }
        {
            ToolbarTitleImageWithDescriptionFactory toolbarTitleImageWithDescription
                =new ToolbarTitleImageWithDescriptionFactory ();
            createEntry("this.itemToolbarTitleImageWithDescription")
                .setFactory(toolbarTitleImageWithDescription);
        }
        {
            SlotStatusFactory slotStatus
                =new SlotStatusFactory ();
            createEntry("this.itemSlotStatus")
                .setFactory(slotStatus);
        }
        {
            AvancassaFactory avancassa
                =new AvancassaFactory ();
            createEntry("this.itemAvancassa")
                .setFactory(avancassa);
        }
        {
            // Last registration; after this block the constructor returns with every key above
            // bound.
            ArticleBuyBackFactory articleBuyBack
                =new ArticleBuyBackFactory ();
            createEntry("this.itemArticleBuyBack")
                .setFactory(articleBuyBack);
        }
    }
}
