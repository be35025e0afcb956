/*
 * Assembles a single BindingGroup of view bindings, filled entirely inside the no-argument
 * constructor. The first block passes addAll a group object that is a nested class of a view type,
 * so each of those views supplies its own set. The second block builds one binder at a time with
 * createBinding and attaches it to one view class with forClass. It builds a fresh binder instance
 * for every registration, even when the binder type repeats. Several view classes appear in both
 * blocks, and simple names that exist in more than one package are written out in full.
 */
package app.ui.registry;

import app.databinding2.BindingGroup;

import app.ui.views.ProductTileView;
import app.ui.views.SelectableCardView;
import app.ui.views.PromoProductView;
import app.ui.views.ListWithTitleView;
import app.ui.views.SectionTitleView;
import app.ui.views.ContainerTitleView;
import app.ui.views.SortingListView;

import app.ui.widget.QuantityView;
import app.ui.widget.SelectableTitleView;
import app.ui.widget.SelectableImageView;

import app.ui.card.ItemDeliveryView;
import app.ui.card.DeliveryTimeView;
import app.ui.card.NoteView;

import app.siren.binding4.SizeHeightBinder;

import app.ui.components.ActionButtonView;
import app.ui.components.ImageTitleRow;
import app.ui.components.ImageTitleLayout;
import app.ui.components.TitleIconCompactRow;
import app.ui.components.BannerLayout;
import app.ui.components.CheckboxIconRow;
import app.ui.components.SpaceView;
import app.ui.components.CollapsibleProductsLayout;
import app.ui.components.TintedButtonView;
import app.ui.components.ImageTitleBar;
import app.ui.components.ImageTitleLayout2;
import app.ui.components.InfoRowLayout;
import app.ui.components.TitleIconRow;

import app.siren.view.SnapCarouselView;
import app.siren.view.SnappingCarouselView;
import app.siren.view.TitledCarouselView;
import app.siren.view.TwoImageHeaderView;
import app.siren.view.TwoImageHeaderCompactView;
import app.siren.view.ProductCardView;
import app.siren.view.SnapCarouselView2;
import app.siren.view.SnapImageCarouselView;
import app.siren.view.CollectionView;
import app.siren.view.CardContainerView;
import app.siren.view.ImageTitleView;
import app.siren.view.CarouselView;
import app.siren.view.CarouselListView;
import app.siren.view.RecyclerListView;

import app.ui.cards.ListFrameView;
import app.ui.cards.SecondaryListFrameView;

import view.MissionsCarousel;

import app.order.ui.BarcodeCardView;

import app.ecommerce.view.ProductQuantityView;
import app.ecommerce.view.RenameListView;

import ecommerce.cards.BillingCardView;

import app.productcard.ProductCompactItemView;
import app.productcard.ProductListContainerView;
import app.productcard.ProductQuantityItemView;
import app.productcard.ProductSponsoredCarouselView;
import app.productcard.ArticleBannerView;
import app.productcard.ArticleBannerBinder;

import app.ui.views2.ProductCardLayout;
import app.ui.views2.SnappingFrameView;
import app.ui.views2.CubottiListView;
import app.ui.views2.ProductListLayout;
import app.ui.views2.ImageListView;
import app.ui.views2.CheckboxRowLayout;
import app.ui.views2.PinnedCardView;
import app.ui.views2.PinnedNumberedItemView;
import app.ui.views2.LogoLineView;
import app.ui.views2.LogoLineColorBinder;
import app.ui.views2.BadgeCardView;
import app.ui.views2.SelectableBadgeView;
import app.ui.views2.EditableCardView;
import app.ui.views2.PromoCardView;
import app.ui.views2.PromoCardLayout;
import app.ui.views2.OrderView;
import app.ui.views2.PreviousOrderView;
import app.ui.views2.PreviousOrderViewBinder;
import app.ui.views2.ContainerColorBinder;
import app.ui.views2.NumberedItemColorBinder;
import app.ui.views2.CardBorderColorBinder;
import app.ui.views2.BorderColorBinder;
import app.ui.views2.LanreRoCardView;

import app.ui.form.SettingsFormView;
import app.ui.label.LabelView;
import app.ui.bind.ItemSearchBinding;
import app.ui.bind.DropDownClickBinding;
import app.ui.bind.RenameBinding;
import app.ui.ElementCardView;
import app.ui.ListContainerView;

import app.filters.FilterNavigationOptionView;
import app.filters.FilterCheckboxView;
import app.filters.ProductViewToggle;
import app.filters.view.FilterBarLayout;

import app.filter.siren.FilterRemoveBinder;
import app.filter.siren.ClearFiltersBinder;
import app.filter.siren.FilterSwitchBinder;
import app.filter.siren.SelectedFiltersBinder;

import app.widget.SirenSwitchView;
import app.widget.guide.PurchaseProductView;

import app.cards2.RemovableCardView;
import app.cards2.LabelCardView;
import app.cards2.ListSectionView;

import app.orders.BookingSplitView;
import app.orders.EnotecaSplitView;
import app.orders.StoreSplitView;

import app.siren.binding2.DeliveryNotesBinder;

import app.siren.binding7.SelectedItemAccessibilityBinding;
import app.siren.binding7.SirenTextInputBinding;
import app.siren.binding7.ButtonsContainerBinding;
import app.siren.binding7.ListIndicatorBinding;
import app.siren.binding7.ImagesIndicatorBinding;
import app.siren.binding7.DialogElementsBinding;
import app.siren.binding7.BadgeCardBinding;
import app.siren.binding7.SelectableBadgeBinding;
import app.siren.binding7.BannerLayoutBinding;

import app.binding.ButtonVisibilityBinder;
import app.siren.binding.EmbeddedEntityBinder;
import app.databinding.EmbeddedEntityRenderer;
import app.selection.SelectedStateRenderer;
import app.selection.ChoiceItemRenderer;
import app.view.ExtendedCardView;
import app.views.ParkListView;

import ui.overlay.SliderView;

import focus.FocusModes;
import listing.ListingView;

import account.AccountImageTitleBinding;
import billing.BillingCardBinding;

import ecommerce.productview.ProductItemView;
import ecommerce.productview.QuantityProductView;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;
import it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment.ItemPaymentOnline;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticle;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticleWithCarousel;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.searchBar.Searchbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.ContextToolbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;
import it.galrivex.mobile.ecommerce.ui.widget.shoppingList.ItemToolsContainer;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.ItemAccordionView;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionItemView;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionLayout;
import it.galrivex.mobile.ecommerce.ui.widget.account.AccountImageTitleView;

import it.galrivex.mobile.ecommerce.databinding.binding.view.RadioButtonBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.FiltersContainerDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ViewToggleDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ButtonClickDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ItemClickDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.MinimumHeightDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ViewHeightBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SearchbarBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SirenSwitchBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToolbarBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ClickActionBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.PassThroughBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ViewElementsBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SelectableItemBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.PaymentMethodBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ContextToolbarBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToggleSelectionBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.FilterButtonsBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ImageCarouselIndicatorBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.CarouselIndicatorBinder;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BottombarBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.OnClickDataBinding;

/**
 * Holds no fields of its own; all state lives in the BindingGroup it extends, and the only
 * behaviour added here is the set of registrations made at construction.
 */
public class ViewBinderRegistry extends BindingGroup {

    /**
     * Registration runs once per instance, so constructing two registries repeats every addAll and
     * createBinding call in each, each time with its own binder objects.
     */
    public ViewBinderRegistry() {
        // Each argument is a nested class of a view type, so changing which bindings a view gets
        // in this block means editing that view's nested class rather than this list.
        addAll(new BarcodeCardView.BarcodeCardViewBinding());
        addAll(new ItemDeliveryView.ItemDeliveryDescriptor());
        addAll(new DeliveryTimeView.DeliveryTimeDescriptor());
        // Written fully qualified because QuantityView alone refers to the app.ui.widget import,
        // used at the QuantityViewDescriptor line further down; this entry is the app.order.ui
        // class of the same simple name.
        addAll(new app.order.ui.QuantityView.QuantityViewBinding());
        // ListFrameView resolves to the imported app.ui.cards class; the app.siren.view class with
        // the same simple name is registered separately, with its ListRegistry group, a few lines
        // below.
        addAll(new ListFrameView.ListFrameDefinition());
        addAll(new ItemPaymentOnline.Bindings());
        addAll(new ProductQuantityView.ProductQuantityBindings());
        // CarouselView resolves to the imported app.siren.view class; the app.ui.widget
        // CarouselView is spelled out in full where its CarouselBindingModule is added.
        addAll(new CarouselView.CarouselConfig());
        addAll(new app.siren.view.ListFrameView.ListRegistry());
        addAll(new SnappingCarouselView.SnappingCarouselConfig());
        addAll(new TitledCarouselView.TitledCarouselConfig());
        // ProductCardConfig is the nested name used by three different outer classes in this
        // block: this app.productcard one, ProductCardLayout and the imported app.siren.view
        // ProductCardView. The outer class alone decides which group is added.
        addAll(new app.productcard.ProductCardView.ProductCardConfig());
        // The cards ListView is not imported and is named in full; no other ListView is referenced
        // in this file.
        addAll(new app.ui.cards.ListView.ListViewStyle());
        addAll(new RecyclerListView.RecyclerListViewBindings());
        addAll(new ProductCardLayout.ProductCardConfig());
        addAll(new SnappingFrameView.SnappingListConfig());
        addAll(new PurchaseProductView.Bindings());
        addAll(new ItemAccordionView.ItemAccordionViewFactory());
        addAll(new SecondaryListFrameView.SecondaryListFrameDefinition());
        addAll(new ProductTileView.ProductTileViewBinder());
        addAll(new ItemArticle.ItemArticleDatabindings());
        addAll(new FocusModes.Bindings());
        // SnapImageCarouselView also receives ImagesIndicatorBinding in the second block, so it
        // gets both its own registry and that single binder.
        addAll(new SnapImageCarouselView.ImageCarouselRegistry());
        addAll(new ProductListContainerView.ProductListContainerBindings());
        // The guide ProductQuantityView is named in full because the simple name
        // ProductQuantityView already refers to the app.ecommerce.view import used a few lines
        // above.
        addAll(new app.widget.guide.ProductQuantityView.ProductQuantityBindings());
        addAll(new ProductCompactItemView.ProductCompactItemBindings());
        addAll(new CubottiListView.CubottiListViewSpec());
        addAll(new ListingView.Bindings());
        addAll(new SliderView.SliderViewModule());
        addAll(new QuantityProductView.QuantityProductViewModule());
        // ListWithTitleView is also paired with PassThroughBinder in the second block.
        addAll(new ListWithTitleView.ListWithTitleBindingModule());
        // MissionsCarousel gets this ItemRegistry here and, at the end of the constructor, an
        // EmbeddedEntityBinder.
        addAll(new MissionsCarousel.ItemRegistry());
        addAll(new ExtendedCardView.ExtendedCardViewBindings());
        // SnapCarouselView also gets ImageCarouselIndicatorBinder in the second block.
        addAll(new SnapCarouselView.SnapCarouselBindings());
        addAll(new PromoProductView.PromoProductViewBinder());
        addAll(new AccordionItemView.AccordionItemViewDescriptor());
        // Two ecommerce.productview classes are used in this stretch. ProductItemView appears by
        // its imported simple name, and ProductCardView is written in full because its simple name
        // belongs to the app.siren.view import.
        addAll(new ecommerce.productview.ProductCardView.ProductCardViewModule());
        addAll(new ItemArticleWithCarousel.ItemArticleWithCarouselDatabindings());
        addAll(new ProductItemView.ProductItemViewModule());
        addAll(new AccordionLayout.AccordionLayoutDescriptor());
        addAll(new CollapsibleProductsLayout.CollapsibleBuilder());
        addAll(new SortingListView.SortingListViewBinder());
        addAll(new ProductSponsoredCarouselView.ProductSponsoredCarouselBindings());
        addAll(new ItemToolsContainer.ToolsContainerFactory());
        addAll(new ProductQuantityItemView.ProductQuantityItemBindings());
        addAll(new ParkListView.ParkListInitializer());
        addAll(new CarouselListView.CarouselListConfig());
        // The widget CarouselView is fully qualified since CarouselView alone means the
        // app.siren.view import.
        addAll(new app.ui.widget.CarouselView.CarouselBindingModule());
        addAll(new ListContainerView.ListConfig());
        addAll(new ActionButtonView.ActionButtonConfig());
        addAll(new LanreRoCardView.LanreRoCardStyle());
        // Another ProductCardView, from app.view, named in full; its nested group is called
        // ProductCardViewBindings.
        addAll(new app.view.ProductCardView.ProductCardViewBindings());
        // The app.product.view ProductItemView is spelled out because ProductItemView alone means
        // the ecommerce.productview import added earlier; a third ProductItemView, in package
        // product, follows two lines down.
        addAll(new app.product.view.ProductItemView.ProductItemBinding());
        addAll(new ProductListLayout.ProductListConfig());
        addAll(new product.ProductItemView.ProductItemViewConfig());
        // SnapCarouselView2 also receives ListIndicatorBinding in the second block.
        addAll(new SnapCarouselView2.CarouselRegistry());
        // ListSectionView also gets FiltersContainerDataBinding below, the only binder registered
        // for it there.
        addAll(new ListSectionView.ListSectionConfig());
        // QuantityView here is the imported app.ui.widget class, distinct from the app.order.ui
        // one added near the top.
        addAll(new QuantityView.QuantityViewDescriptor());
        // ProductCardView here is the imported app.siren.view class, the third outer class in this
        // block with a nested ProductCardConfig.
        addAll(new ProductCardView.ProductCardConfig());
        // Last group of the first block; after it, every registration is a single binder tied to
        // one class.
        addAll(new ImageListView.ImageListConfig());

        // From here each line pairs one newly constructed binder with one view class:
        // createBinding makes the binding and forClass names the view it applies to. Where a
        // binder type appears more than once it is instantiated again for each class, so no binder
        // object is shared.
        createBinding(new ItemSearchBinding()).forClass(ItemSearch.class);
        createBinding(new DropDownClickBinding()).forClass(LabelView.class);
        // RadioButtonBinding is registered for five view classes in this block:
        // FilterCheckboxView, SelectableCardView, TitleIconRow, ImageTitleRow and
        // TitleIconCompactRow.
        createBinding(new RadioButtonBinding()).forClass(FilterCheckboxView.class);
        createBinding(new FiltersContainerDataBinding()).forClass(ListSectionView.class);
        createBinding(new FilterRemoveBinder()).forClass(RemovableCardView.class);
        createBinding(new ClearFiltersBinder()).forClass(LabelCardView.class);
        createBinding(new ViewElementsBinder()).forClass(FilterBarLayout.class);
        createBinding(new FilterSwitchBinder()).forClass(SirenSwitchView.class);
        createBinding(new ViewToggleDataBinding()).forClass(ProductViewToggle.class);
        createBinding(new FilterButtonsBinder()).forClass(SettingsFormView.class);
        createBinding(new SelectedFiltersBinder()).forClass(FilterNavigationOptionView.class);
        // MinimumHeightDataBinding is used for three classes: TwoImageHeaderCompactView here, then
        // ImageTitleView and TwoImageHeaderView further down.
        createBinding(new MinimumHeightDataBinding()).forClass(TwoImageHeaderCompactView.class);
        // Indicator binders differ by carousel: ImageCarouselIndicatorBinder here,
        // ListIndicatorBinding for SnapCarouselView2, ImagesIndicatorBinding for
        // SnapImageCarouselView and CarouselIndicatorBinder for SliderView.
        createBinding(new ImageCarouselIndicatorBinder()).forClass(SnapCarouselView.class);
        createBinding(new ListIndicatorBinding()).forClass(SnapCarouselView2.class);
        // CollectionView uses EmbeddedEntityRenderer from app.databinding. That is a different
        // class from the EmbeddedEntityBinder in app.siren.binding that is given to
        // MissionsCarousel at the end.
        createBinding(new EmbeddedEntityRenderer()).forClass(CollectionView.class);
        createBinding(new ImagesIndicatorBinding()).forClass(SnapImageCarouselView.class);
        // Height is handled by three different binders in this block: ViewHeightBinding here,
        // MinimumHeightDataBinding for the header and image-title views, and SizeHeightBinder for
        // SpaceView.
        createBinding(new ViewHeightBinding()).forClass(CardContainerView.class);
        createBinding(new MinimumHeightDataBinding()).forClass(ImageTitleView.class);
        createBinding(new MinimumHeightDataBinding()).forClass(TwoImageHeaderView.class);
        createBinding(new SirenTextInputBinding()).forClass(EcommerceTextInputLayout.class);
        createBinding(new ClickActionBinder()).forClass(ElementCardView.class);
        createBinding(new SearchbarBinding()).forClass(Searchbar.class);
        // BorderColorBinder casts its target to PromoCardLayout, so any other view class
        // registered for it would fail that cast. CardBorderColorBinder, further down, is the
        // PromoCardView counterpart and casts to that class instead.
        createBinding(new BorderColorBinder()).forClass(PromoCardLayout.class);
        createBinding(new ContainerColorBinder()).forClass(PinnedCardView.class);
        createBinding(new NumberedItemColorBinder()).forClass(PinnedNumberedItemView.class);
        createBinding(new ToolbarBinding()).forClass(EcommerceToolbar.class);
        createBinding(new ContextToolbarBinding()).forClass(ContextToolbar.class);
        createBinding(new ButtonsContainerBinding()).forClass(EditableCardView.class);
        createBinding(new CardBorderColorBinder()).forClass(PromoCardView.class);
        // SelectedItemAccessibilityBinding is registered three times, for BookingSplitView,
        // EnotecaSplitView and StoreSplitView.
        createBinding(new SelectedItemAccessibilityBinding()).forClass(BookingSplitView.class);
        createBinding(new SelectedItemAccessibilityBinding()).forClass(EnotecaSplitView.class);
        createBinding(new SelectedItemAccessibilityBinding()).forClass(StoreSplitView.class);
        createBinding(new BadgeCardBinding()).forClass(BadgeCardView.class);
        createBinding(new SelectableItemBinder()).forClass(CheckboxRowLayout.class);
        createBinding(new ButtonVisibilityBinder()).forClass(OrderView.class);
        createBinding(new SelectableBadgeBinding()).forClass(SelectableBadgeView.class);
        createBinding(new LogoLineColorBinder()).forClass(LogoLineView.class);
        createBinding(new BottombarBinding()).forClass(EcommerceBottombar.class);
        createBinding(new DeliveryNotesBinder()).forClass(NoteView.class);
        createBinding(new ButtonClickDataBinding()).forClass(SectionTitleView.class);
        createBinding(new RadioButtonBinding()).forClass(SelectableCardView.class);
        createBinding(new RenameBinding()).forClass(RenameListView.class);
        createBinding(new BillingCardBinding()).forClass(BillingCardView.class);
        // PaymentMethodBinder serves both ImageTitleLayout and ImageTitleBar, while
        // ImageTitleLayout2 gets ToggleSelectionBinding instead, as does InfoRowLayout.
        createBinding(new PaymentMethodBinder()).forClass(ImageTitleLayout.class);
        createBinding(new ToggleSelectionBinding()).forClass(InfoRowLayout.class);
        createBinding(new PaymentMethodBinder()).forClass(ImageTitleBar.class);
        createBinding(new OnClickDataBinding()).forClass(CheckboxIconRow.class);
        createBinding(new BannerLayoutBinding()).forClass(BannerLayout.class);
        createBinding(new RadioButtonBinding()).forClass(TitleIconRow.class);
        createBinding(new RadioButtonBinding()).forClass(ImageTitleRow.class);
        createBinding(new DialogElementsBinding()).forClass(TintedButtonView.class);
        createBinding(new ToggleSelectionBinding()).forClass(ImageTitleLayout2.class);
        createBinding(new RadioButtonBinding()).forClass(TitleIconCompactRow.class);
        createBinding(new SizeHeightBinder()).forClass(SpaceView.class);
        createBinding(new PassThroughBinder()).forClass(ListWithTitleView.class);
        createBinding(new ItemClickDataBinding()).forClass(ContainerTitleView.class);
        createBinding(new AccountImageTitleBinding()).forClass(AccountImageTitleView.class);
        // SliderView also contributes its SliderViewModule group in the first block.
        createBinding(new CarouselIndicatorBinder()).forClass(SliderView.class);
        // SirenSwitch from the ecommerce widgets and SirenSwitchView from app.widget are different
        // classes with different binders: SirenSwitchBinding here and FilterSwitchBinder above.
        createBinding(new SirenSwitchBinding()).forClass(SirenSwitch.class);
        createBinding(new SelectedStateRenderer()).forClass(SelectableTitleView.class);
        createBinding(new ChoiceItemRenderer()).forClass(SelectableImageView.class);
        createBinding(new ArticleBannerBinder()).forClass(ArticleBannerView.class);
        createBinding(new PreviousOrderViewBinder()).forClass(PreviousOrderView.class);
        // This is the final registration, so the constructor ends with every group and binder
        // above in place; this class registers nothing later.
        createBinding(new EmbeddedEntityBinder()).forClass(MissionsCarousel.class);
    }
}
