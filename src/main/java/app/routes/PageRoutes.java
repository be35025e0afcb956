/*
 * Builds a set of string keys, each bound to a route object from app.navigation3. For each key the
 * constructor calls createEntry with the key string, then bindTo with an instance made just
 * before. Every binding therefore exists as soon as a PageRoutes object is constructed. Local
 * variable names follow the key, not the class: for example $productDetailRoute holds an
 * AuthRecoveryRoute. Only one object is bound to more than one key, a GenericWebViewEntry shared
 * by three web view keys; every other key gets its own fresh instance.
 */
package app.routes;

import app.databinding2.ValueProvider;

import app.navigation3.AuthPrimaryEntry;
import app.navigation3.ScannerEntry;
import app.navigation3.StandaloneCatalogEntry;
import app.navigation3.WebViewEntry;
import app.navigation3.AuthSecondaryEntry;
import app.navigation3.ModalEntry;
import app.navigation3.AuthBypassEntry;
import app.navigation3.AuthTertiaryEntry;
import app.navigation3.BypassPlainEntry;
import app.navigation3.AuthQuaternaryEntry;
import app.navigation3.BypassTextEntry;
import app.navigation3.AuthQuinaryEntry;
import app.navigation3.BypassAuthSixthEntry;
import app.navigation3.FiltersSubCategoryEntry;
import app.navigation3.AuthSeptenaryEntry;
import app.navigation3.AuthOctonaryEntry;
import app.navigation3.AuthNonaryEntry;
import app.navigation3.AuthDenaryEntry;
import app.navigation3.CheckoutCartEntry;
import app.navigation3.HomeTutorialEntry;
import app.navigation3.CheckoutDeliveryFragmentEntry;
import app.navigation3.HubEntry;
import app.navigation3.CheckoutDeliveryEntry;
import app.navigation3.HubV1Entry;
import app.navigation3.CheckoutSummaryEntry;
import app.navigation3.HubV2Entry;
import app.navigation3.LoginEntry;
import app.navigation3.LightDriveOrderSelectionEntry;
import app.navigation3.PasswordRecoveryEntry;
import app.navigation3.LightdriveParkSelectionEntry;
import app.navigation3.ShoppingListDetailEntry;
import app.navigation3.LightdriveDeliverySummaryEntry;
import app.navigation3.StoreCheckRoute;
import app.navigation3.LoginRoute;
import app.navigation3.AuthStepRoute;
import app.navigation3.CatalogDataRoute;
import app.navigation3.CatalogItemRoute;
import app.navigation3.ProductDataRoute;
import app.navigation3.CatalogFilterRoute;
import app.navigation3.TermsConditionCheckRoute;
import app.navigation3.CatalogGroupRoute;
import app.navigation3.AuthReviewRoute;
import app.navigation3.MenuRoute;
import app.navigation3.AuthVerifyRoute;
import app.navigation3.MissionsWebRoute;
import app.navigation3.MobileNumberValidationRoute;
import app.navigation3.MockRoute;
import app.navigation3.MyAccountRoute;
import app.navigation3.HomeDataRoute;
import app.navigation3.ContentRoute;
import app.navigation3.AuthProfileRoute;
import app.navigation3.CatalogUpdateRoute;
import app.navigation3.AuthSecureRoute;
import app.navigation3.AuthSettingsRoute;
import app.navigation3.SearchDataRoute;
import app.navigation3.AuthRecoveryRoute;
import app.navigation3.OrderFilterRoute;
import app.navigation3.AuthChangeRoute;
import app.navigation3.PreviousOrdersRoute;
import app.navigation3.AuthAddressRoute;
import app.navigation3.PreauthStartRoute;
import app.navigation3.AuthPaymentRoute;
import app.navigation3.PreauthHelpRoute;
import app.navigation3.ChatbotRoute;
import app.navigation3.OrderDataRoute;
import app.navigation3.CheckoutAlternativesRoute;
import app.navigation3.BasketDataRoute;
import app.navigation3.CheckoutConfirmRoute;
import app.navigation3.LanreRoRoute;
import app.navigation3.CheckoutCardRoute;
import app.navigation3.PaymentDataRoute;
import app.navigation3.AuthLoyaltyRoute;
import app.navigation3.DeliveryDataRoute;
import app.navigation3.CheckoutPaymentRoute;
import app.navigation3.AuthPasswordRoute;
import app.navigation3.AuthLogoutRoute;
import app.navigation3.AuthGuestRoute;
import app.navigation3.AuthSessionRoute;
import app.navigation3.CartDataRoute;
import app.navigation3.CartItemRoute;
import app.navigation3.ProductFiltersRoute;
import app.navigation3.CookiesPreferencesRoute;
import app.navigation3.ProductSetRoute;
import app.navigation3.AuthProviderRoute;
import app.navigation3.AuthTermsRoute;
import app.navigation3.AuthWalletRoute;
import app.navigation3.AuthPrivacyRoute;
import app.navigation3.CartSummaryRoute;
import app.navigation3.DetailOrderActionEntry;
import app.navigation3.ReferralInviteRoute;
import app.navigation3.BarcodeEntry;
import app.navigation3.ProfileRuleAgreementRoute;
import app.navigation3.ReferralRoute;
import app.navigation3.ProfileContactUsRoute;
import app.navigation3.ReportIssueConfirmRoute;
import app.navigation3.SelfRefreshingWebviewRoute;
import app.navigation3.GenericWebViewEntry;
import app.navigation3.ProductFullImageEntry;
import app.navigation3.EasyShoppingV2Route;
import app.navigation3.ProfileDeliveryEditRoute;

/**
 * Adds nothing but its constructor; createEntry is inherited from ValueProvider.ValueSet.
 */
public class PageRoutes extends ValueProvider.ValueSet {

	/**
	 * Each key string appears once in this constructor. A new key needs its own createEntry call
	 * followed by bindTo. Reusing a key already listed here would pass a duplicate to createEntry,
	 * and how that is handled lives in ValueProvider.ValueSet.
	 */
	public PageRoutes() {
	// 'passwordRecoveryResult' is backed by PreauthHelpRoute. 'passwordRecovery' uses
	// PreauthStartRoute and 'passwordRecovery2' uses PasswordRecoveryEntry. These are three
	// unrelated classes, so changing one step leaves the other two as they are.
	PreauthHelpRoute $resultRoute;
	$resultRoute = new PreauthHelpRoute();
	this.createEntry("passwordRecoveryResult").bindTo($resultRoute);
	// 'activeOrders' is served by CatalogUpdateRoute, while 'previousOrders' and 'orderFilter'
	// further down have PreviousOrdersRoute and OrderFilterRoute; none of the three share an
	// object.
	CatalogUpdateRoute $activeOrdersRoute;
	$activeOrdersRoute = new CatalogUpdateRoute();
	this.createEntry("activeOrders").bindTo($activeOrdersRoute);
	// 'referralInvite' and the later 'referral' are separate keys on separate classes,
	// ReferralInviteRoute and ReferralRoute, each made fresh.
	ReferralInviteRoute $referralInviteRoute;
	$referralInviteRoute = new ReferralInviteRoute();
	this.createEntry("referralInvite").bindTo($referralInviteRoute);
	// The key is 'account', although the class and the local variable carry the longer MyAccount
	// form; callers must pass 'account'.
	MyAccountRoute $myAccountRoute;
	$myAccountRoute = new MyAccountRoute();
	this.createEntry("account").bindTo($myAccountRoute);
	// 'orderConfirmation' is bound to a CartItemRoute and is distinct from 'checkoutConfirm'
	// (CheckoutConfirmRoute) and 'reportIssueConfirm' (ReportIssueConfirmRoute).
	CartItemRoute $orderConfirmationRoute;
	$orderConfirmationRoute = new CartItemRoute();
	this.createEntry("orderConfirmation").bindTo($orderConfirmationRoute);
	// First of four barAtlantic keys, each on its own class: 'barAtlanticMenu' uses
	// CatalogItemRoute, 'barAtlanticProductDetail' CartDataRoute, 'barAtlanticMenuSummary'
	// CatalogGroupRoute and 'barAtlanticMenuItems' CatalogFilterRoute.
	CatalogItemRoute $barAtlanticMenuRoute;
	$barAtlanticMenuRoute = new CatalogItemRoute();
	this.createEntry("barAtlanticMenu").bindTo($barAtlanticMenuRoute);
	DetailOrderActionEntry $detailOrderActionRoute;
	$detailOrderActionRoute = new DetailOrderActionEntry();
	this.createEntry("detailOrderAction").bindTo($detailOrderActionRoute);
	// 'productDetail' is bound to AuthRecoveryRoute. Because the variable is named after the key,
	// search for the key rather than the class to find this binding.
	AuthRecoveryRoute $productDetailRoute;
	$productDetailRoute = new AuthRecoveryRoute();
	this.createEntry("productDetail").bindTo($productDetailRoute);
	// 'checkoutWaitingPayment' (AuthSessionRoute) and 'checkoutPayment' (CheckoutPaymentRoute) are
	// different keys on different classes, so a change to one payment step leaves the other as it
	// is.
	AuthSessionRoute $checkoutWaitingPaymentRoute;
	$checkoutWaitingPaymentRoute = new AuthSessionRoute();
	this.createEntry("checkoutWaitingPayment").bindTo($checkoutWaitingPaymentRoute);
	// 'filters' uses AuthQuinaryEntry, while 'filtersSubCategory' and 'productFilters' have their
	// own classes, FiltersSubCategoryEntry and ProductFiltersRoute.
	AuthQuinaryEntry $filtersRoute;
	$filtersRoute = new AuthQuinaryEntry();
	this.createEntry("filters").bindTo($filtersRoute);
	// The barcode keys are spread over four classes: 'barcode' uses BarcodeEntry, 'nativeBarcode'
	// ScannerEntry, 'ixrotiaBarcode' AuthTertiaryEntry and 'barcodeNotFound' AuthAddressRoute.
	// None of them share an instance.
	BarcodeEntry $barcodeRoute;
	$barcodeRoute = new BarcodeEntry();
	this.createEntry("barcode").bindTo($barcodeRoute);
	// The key is 'missionsWebview' with a lower-case v, though the local is $missionsWebViewRoute.
	// It binds its own MissionsWebRoute, not the shared GenericWebViewEntry.
	MissionsWebRoute $missionsWebViewRoute;
	$missionsWebViewRoute = new MissionsWebRoute();
	this.createEntry("missionsWebview").bindTo($missionsWebViewRoute);
	// 'deliveryChoice' binds CartSummaryRoute, while the area keys 'deliveryAreas' and
	// 'requestDeliveryArea' use AuthWalletRoute and AuthSeptenaryEntry.
	CartSummaryRoute $deliveryChoiceRoute;
	$deliveryChoiceRoute = new CartSummaryRoute();
	this.createEntry("deliveryChoice").bindTo($deliveryChoiceRoute);
	AuthGuestRoute $addToTrolleyDetailsRoute;
	$addToTrolleyDetailsRoute = new AuthGuestRoute();
	this.createEntry("addToTrolleyDetails").bindTo($addToTrolleyDetailsRoute);
	// Start of the report keys, each on its own class: 'reportPrematureShipment'
	// AuthSecondaryEntry, 'reportCancelOrder' AuthBypassEntry, 'reportIssueSummary'
	// StandaloneCatalogEntry, 'reportIssueProductList' AuthPrimaryEntry and 'reportIssueConfirm'
	// ReportIssueConfirmRoute.
	AuthSecondaryEntry $reportPrematureShipmentRoute;
	$reportPrematureShipmentRoute = new AuthSecondaryEntry();
	this.createEntry("reportPrematureShipment").bindTo($reportPrematureShipmentRoute);
	// These keys keep the 'ixrotia' spelling while the classes carry Loyalty names. Callers use the
	// key string, so it must stay spelled exactly as written.
	AuthTertiaryEntry $ixrotiaBarcodeRoute;
	// 'ixrotiaBarcode' is bound to AuthTertiaryEntry and 'ixrotiaCard' to AuthQuaternaryEntry;
	// AuthLoyaltyRoute, the only Loyalty-named class here, serves 'checkoutNote'.
	$ixrotiaBarcodeRoute = new AuthTertiaryEntry();
	this.createEntry("ixrotiaBarcode").bindTo($ixrotiaBarcodeRoute);
	// 'login' uses LoginRoute and 'login2' uses LoginEntry; they are separate bindings with
	// separate objects.
	LoginRoute $loginRoute;
	$loginRoute = new LoginRoute();
	this.createEntry("login").bindTo($loginRoute);
	// 'hub', 'hubV1' and 'hubV2' each get their own class (HubEntry, HubV1Entry, HubV2Entry), and
	// none shares an instance with another.
	HubEntry $hubRoute;
	$hubRoute = new HubEntry();
	this.createEntry("hub").bindTo($hubRoute);
	// 'capAddressCheck' binds AuthReviewRoute, while the other address keys,
	// 'anonymousNavigationAddressNotVerified' and 'addressesDetail', use AuthVerifyRoute and
	// AuthSettingsRoute.
	AuthReviewRoute $capAddressCheckRoute;
	$capAddressCheckRoute = new AuthReviewRoute();
	this.createEntry("capAddressCheck").bindTo($capAddressCheckRoute);
	// 'profileBillingEditV2' uses AuthPrivacyRoute and 'profileBillingEdit' uses AuthTermsRoute,
	// so the two billing edit keys can be changed independently.
	AuthPrivacyRoute $profileBillingEditV2Route;
	$profileBillingEditV2Route = new AuthPrivacyRoute();
	this.createEntry("profileBillingEditV2").bindTo($profileBillingEditV2Route);
	// The tutorial-style keys have three classes: 'genericTutorial' uses AuthOctonaryEntry,
	// 'homeTutorial' HomeTutorialEntry and 'carouselSteps' AuthProfileRoute.
	AuthOctonaryEntry $genericTutorialRoute;
	$genericTutorialRoute = new AuthOctonaryEntry();
	this.createEntry("genericTutorial").bindTo($genericTutorialRoute);
	AuthAddressRoute $barcodeNotFoundRoute;
	$barcodeNotFoundRoute = new AuthAddressRoute();
	this.createEntry("barcodeNotFound").bindTo($barcodeNotFoundRoute);
	CheckoutPaymentRoute $checkoutPaymentRoute;
	$checkoutPaymentRoute = new CheckoutPaymentRoute();
	this.createEntry("checkoutPayment").bindTo($checkoutPaymentRoute);
	ProfileRuleAgreementRoute $profileRuleAgreementRoute;
	$profileRuleAgreementRoute = new ProfileRuleAgreementRoute();
	this.createEntry("profileRuleAgreement").bindTo($profileRuleAgreementRoute);
	// 'checkoutIxrotia' is served by CheckoutCardRoute, a different class from the loyalty card key
	// 'ixrotiaCard'.
	CheckoutCardRoute $checkoutIxrotiaRoute;
	$checkoutIxrotiaRoute = new CheckoutCardRoute();
	this.createEntry("checkoutIxrotia").bindTo($checkoutIxrotiaRoute);
	// The lanreRo keys are spread over five classes. 'lanreRo' uses LanreRoRoute,
	// 'lanreRoResult' DeliveryDataRoute, 'lanreRoBookConfirmed' OrderDataRoute,
	// 'lanreRoDetails' BasketDataRoute and 'lanreRoPrizeBook' PaymentDataRoute.
	DeliveryDataRoute $lanreRoResultRoute;
	$lanreRoResultRoute = new DeliveryDataRoute();
	this.createEntry("lanreRoResult").bindTo($lanreRoResultRoute);
	CartDataRoute $barAtlanticProductDetailRoute;
	$barAtlanticProductDetailRoute = new CartDataRoute();
	this.createEntry("barAtlanticProductDetail").bindTo($barAtlanticProductDetailRoute);
	// Three profileReport keys use Bypass-named classes: 'profileReportForm' BypassAuthSixthEntry,
	// 'profileReportFaq' BypassTextEntry and 'profileReportFaqArguments' BypassPlainEntry. The two
	// Faq keys differ only in their suffix.
	BypassAuthSixthEntry $profileReportFormRoute;
	$profileReportFormRoute = new BypassAuthSixthEntry();
	this.createEntry("profileReportForm").bindTo($profileReportFormRoute);
	HubV2Entry $hubV2Route;
	$hubV2Route = new HubV2Entry();
	this.createEntry("hubV2").bindTo($hubV2Route);
	FiltersSubCategoryEntry $filtersSubCategoryRoute;
	$filtersSubCategoryRoute = new FiltersSubCategoryEntry();
	this.createEntry("filtersSubCategory").bindTo($filtersSubCategoryRoute);
	PreauthStartRoute $passwordRecoveryRoute;
	$passwordRecoveryRoute = new PreauthStartRoute();
	this.createEntry("passwordRecovery").bindTo($passwordRecoveryRoute);
	AuthBypassEntry $reportCancelOrderRoute;
	$reportCancelOrderRoute = new AuthBypassEntry();
	this.createEntry("reportCancelOrder").bindTo($reportCancelOrderRoute);
	StandaloneCatalogEntry $reportIssueSummaryRoute;
	$reportIssueSummaryRoute = new StandaloneCatalogEntry();
	this.createEntry("reportIssueSummary").bindTo($reportIssueSummaryRoute);
	// Each lightdrive key has its own class. 'lightdriveOrderSelection' binds
	// LightDriveOrderSelectionEntry, spelled with a capital D, unlike the other two Lightdrive
	// classes.
	LightdriveDeliverySummaryEntry $lightdriveDeliverySummaryRoute;
	$lightdriveDeliverySummaryRoute = new LightdriveDeliverySummaryEntry();
	this.createEntry("lightdriveDeliverySummary").bindTo($lightdriveDeliverySummaryRoute);
	// 'menu' (MenuRoute) has no link to the barAtlanticMenu keys, which use the catalog classes.
	MenuRoute $menuRoute;
	$menuRoute = new MenuRoute();
	this.createEntry("menu").bindTo($menuRoute);
	// 'alternateProducts' is bound to CheckoutAlternativesRoute, so that class is found under a
	// product-named key.
	CheckoutAlternativesRoute $alternateProductsRoute;
	$alternateProductsRoute = new CheckoutAlternativesRoute();
	this.createEntry("alternateProducts").bindTo($alternateProductsRoute);
	LightdriveParkSelectionEntry $lightdriveParkSelectionRoute;
	$lightdriveParkSelectionRoute = new LightdriveParkSelectionEntry();
	this.createEntry("lightdriveParkSelection").bindTo($lightdriveParkSelectionRoute);
	// 'ixrotiaCard' gets its own AuthQuaternaryEntry; its sibling 'ixrotiaBarcode' is bound above
	// to a different class.
	AuthQuaternaryEntry $ixrotiaCardRoute;
	$ixrotiaCardRoute = new AuthQuaternaryEntry();
	this.createEntry("ixrotiaCard").bindTo($ixrotiaCardRoute);
	PreviousOrdersRoute $previousOrdersRoute;
	$previousOrdersRoute = new PreviousOrdersRoute();
	this.createEntry("previousOrders").bindTo($previousOrdersRoute);
	// The key is 'termsConditionsCheck', with 'Conditions' plural, while the class is
	// TermsConditionCheckRoute; callers pass the key as spelled.
	TermsConditionCheckRoute $termsConditionsCheckRoute;
	$termsConditionsCheckRoute = new TermsConditionCheckRoute();
	this.createEntry("termsConditionsCheck").bindTo($termsConditionsCheckRoute);
	CheckoutSummaryEntry $checkoutSummaryRoute;
	$checkoutSummaryRoute = new CheckoutSummaryEntry();
	this.createEntry("checkoutSummary").bindTo($checkoutSummaryRoute);
	PasswordRecoveryEntry $passwordRecovery2Route;
	$passwordRecovery2Route = new PasswordRecoveryEntry();
	this.createEntry("passwordRecovery2").bindTo($passwordRecovery2Route);
	ReferralRoute $referralRoute;
	$referralRoute = new ReferralRoute();
	this.createEntry("referral").bindTo($referralRoute);
	// The shopping list keys are 'shoppingListInfo' on StoreCheckRoute, 'shoppingListDetail' on
	// ShoppingListDetailEntry and 'shoppingListShare' on AuthStepRoute, each a fresh object.
	StoreCheckRoute $shoppingListInfoRoute;
	$shoppingListInfoRoute = new StoreCheckRoute();
	this.createEntry("shoppingListInfo").bindTo($shoppingListInfoRoute);
	LoginEntry $login2Route;
	$login2Route = new LoginEntry();
	this.createEntry("login2").bindTo($login2Route);
	// The key 'cookiePreferences' and the class CookiesPreferencesRoute differ by one letter; the
	// key is what callers pass.
	CookiesPreferencesRoute $cookiePreferencesRoute;
	$cookiePreferencesRoute = new CookiesPreferencesRoute();
	this.createEntry("cookiePreferences").bindTo($cookiePreferencesRoute);
	ProductFiltersRoute $productFiltersRoute;
	$productFiltersRoute = new ProductFiltersRoute();
	this.createEntry("productFilters").bindTo($productFiltersRoute);
	OrderFilterRoute $orderFilterRoute;
	$orderFilterRoute = new OrderFilterRoute();
	this.createEntry("orderFilter").bindTo($orderFilterRoute);
	HubV1Entry $hubV1Route;
	$hubV1Route = new HubV1Entry();
	this.createEntry("hubV1").bindTo($hubV1Route);
	// 'products' binds ProductSetRoute, while the single-product keys are 'productDetail' and
	// 'productFullImage', on AuthRecoveryRoute and ProductFullImageEntry.
	ProductSetRoute $productsRoute;
	$productsRoute = new ProductSetRoute();
	this.createEntry("products").bindTo($productsRoute);
	CheckoutConfirmRoute $checkoutConfirmRoute;
	$checkoutConfirmRoute = new CheckoutConfirmRoute();
	this.createEntry("checkoutConfirm").bindTo($checkoutConfirmRoute);
	// 'checkoutDeliveryV2' uses CheckoutDeliveryEntry, while 'checkoutDelivery' uses
	// CheckoutDeliveryFragmentEntry. The two names differ only in their suffix.
	CheckoutDeliveryEntry $checkoutDeliveryV2Route;
	$checkoutDeliveryV2Route = new CheckoutDeliveryEntry();
	this.createEntry("checkoutDeliveryV2").bindTo($checkoutDeliveryV2Route);
	HomeTutorialEntry $homeTutorialRoute;
	$homeTutorialRoute = new HomeTutorialEntry();
	this.createEntry("homeTutorial").bindTo($homeTutorialRoute);
	OrderDataRoute $lanreRoBookConfirmedRoute;
	$lanreRoBookConfirmedRoute = new OrderDataRoute();
	this.createEntry("lanreRoBookConfirmed").bindTo($lanreRoBookConfirmedRoute);
	// The store keys are 'storeLocator' on CatalogDataRoute, 'storeSearch' on ProductDataRoute and
	// 'noStoreSelected' on HomeDataRoute, so each data-named class serves an unrelated-sounding
	// key.
	CatalogDataRoute $storeLocatorRoute;
	$storeLocatorRoute = new CatalogDataRoute();
	this.createEntry("storeLocator").bindTo($storeLocatorRoute);
	AuthDenaryEntry $giftRoute;
	$giftRoute = new AuthDenaryEntry();
	this.createEntry("gift").bindTo($giftRoute);
	// 'chatbotWebview' has its own ChatbotRoute and does not share the GenericWebViewEntry below,
	// so state in that object does not reach it.
	ChatbotRoute $chatbotWebviewRoute;
	$chatbotWebviewRoute = new ChatbotRoute();
	this.createEntry("chatbotWebview").bindTo($chatbotWebviewRoute);
	CatalogGroupRoute $barAtlanticMenuSummaryRoute;
	$barAtlanticMenuSummaryRoute = new CatalogGroupRoute();
	this.createEntry("barAtlanticMenuSummary").bindTo($barAtlanticMenuSummaryRoute);
	ProfileContactUsRoute $profileContactUsRoute;
	$profileContactUsRoute = new ProfileContactUsRoute();
	this.createEntry("profileContactUs").bindTo($profileContactUsRoute);
	LightDriveOrderSelectionEntry $lightdriveOrderSelectionRoute;
	$lightdriveOrderSelectionRoute = new LightDriveOrderSelectionEntry();
	this.createEntry("lightdriveOrderSelection").bindTo($lightdriveOrderSelectionRoute);
	// 'orderDetail' (AuthSecureRoute), 'orderDetailed' (SearchDataRoute) and 'detailOrderAction'
	// (DetailOrderActionEntry) are three separate bindings. A caller who mixes up the first two
	// nearly identical keys gets the other binding.
	AuthSecureRoute $orderDetailRoute;
	$orderDetailRoute = new AuthSecureRoute();
	this.createEntry("orderDetail").bindTo($orderDetailRoute);
	HomeDataRoute $noStoreSelectedRoute;
	$noStoreSelectedRoute = new HomeDataRoute();
	this.createEntry("noStoreSelected").bindTo($noStoreSelectedRoute);
	// 'categories' binds AuthPaymentRoute; as elsewhere, the key string, not the class name,
	// identifies the entry.
	AuthPaymentRoute $categoriesRoute;
	$categoriesRoute = new AuthPaymentRoute();
	this.createEntry("categories").bindTo($categoriesRoute);
	// 'selfRefreshingWebview' has its own SelfRefreshingWebviewRoute instance, separate from the
	// shared web view object made next.
	SelfRefreshingWebviewRoute $selfRefreshingWebviewRoute;
	$selfRefreshingWebviewRoute = new SelfRefreshingWebviewRoute();
	this.createEntry("selfRefreshingWebview").bindTo($selfRefreshingWebviewRoute);
	// This one GenericWebViewEntry is bound to three keys, the only instance in this constructor
	// bound more than once. Any state it keeps is shared by 'webview', 'webviewWithHtml' and
	// 'queueitWebview', so giving one of them different behavior needs its own instance and its
	// own bindTo call.
	GenericWebViewEntry $webviewRoute;
	$webviewRoute = new GenericWebViewEntry();
	this.createEntry("webview").bindTo($webviewRoute);
	this.createEntry("webviewWithHtml").bindTo($webviewRoute);
	this.createEntry("queueitWebview").bindTo($webviewRoute);
	BypassTextEntry $profileReportFaqRoute;
	$profileReportFaqRoute = new BypassTextEntry();
	this.createEntry("profileReportFaq").bindTo($profileReportFaqRoute);
	// The checkout class names do not match their steps: 'checkoutSuccess' binds AuthLogoutRoute
	// and 'checkoutNote' AuthLoyaltyRoute.
	AuthLogoutRoute $checkoutSuccessRoute;
	$checkoutSuccessRoute = new AuthLogoutRoute();
	this.createEntry("checkoutSuccess").bindTo($checkoutSuccessRoute);
	ShoppingListDetailEntry $shoppingListDetailRoute;
	$shoppingListDetailRoute = new ShoppingListDetailEntry();
	this.createEntry("shoppingListDetail").bindTo($shoppingListDetailRoute);
	ScannerEntry $nativeBarcodeRoute;
	$nativeBarcodeRoute = new ScannerEntry();
	this.createEntry("nativeBarcode").bindTo($nativeBarcodeRoute);
	SearchDataRoute $orderDetailedRoute;
	$orderDetailedRoute = new SearchDataRoute();
	this.createEntry("orderDetailed").bindTo($orderDetailedRoute);
	AuthPrimaryEntry $reportIssueProductListRoute;
	$reportIssueProductListRoute = new AuthPrimaryEntry();
	this.createEntry("reportIssueProductList").bindTo($reportIssueProductListRoute);
	AuthStepRoute $shoppingListShareRoute;
	$shoppingListShareRoute = new AuthStepRoute();
	this.createEntry("shoppingListShare").bindTo($shoppingListShareRoute);
	AuthLoyaltyRoute $checkoutNoteRoute;
	$checkoutNoteRoute = new AuthLoyaltyRoute();
	this.createEntry("checkoutNote").bindTo($checkoutNoteRoute);
	// 'checkoutBilling' binds AuthNonaryEntry, separate from both profile billing edit classes
	// above.
	AuthNonaryEntry $checkoutBillingRoute;
	$checkoutBillingRoute = new AuthNonaryEntry();
	this.createEntry("checkoutBilling").bindTo($checkoutBillingRoute);
	BasketDataRoute $lanreRoDetailsRoute;
	$lanreRoDetailsRoute = new BasketDataRoute();
	this.createEntry("lanreRoDetails").bindTo($lanreRoDetailsRoute);
	// 'checkoutCoupon' binds AuthProviderRoute, its own instance.
	AuthProviderRoute $checkoutCouponRoute;
	$checkoutCouponRoute = new AuthProviderRoute();
	this.createEntry("checkoutCoupon").bindTo($checkoutCouponRoute);
	CheckoutDeliveryFragmentEntry $checkoutDeliveryRoute;
	$checkoutDeliveryRoute = new CheckoutDeliveryFragmentEntry();
	this.createEntry("checkoutDelivery").bindTo($checkoutDeliveryRoute);
	ProductDataRoute $storeSearchRoute;
	$storeSearchRoute = new ProductDataRoute();
	this.createEntry("storeSearch").bindTo($storeSearchRoute);
	// 'modalWebView' binds WebViewEntry, a different class from the shared GenericWebViewEntry,
	// and gets its own instance.
	WebViewEntry $modalWebViewRoute;
	$modalWebViewRoute = new WebViewEntry();
	this.createEntry("modalWebView").bindTo($modalWebViewRoute);
	AuthSeptenaryEntry $requestDeliveryAreaRoute;
	$requestDeliveryAreaRoute = new AuthSeptenaryEntry();
	this.createEntry("requestDeliveryArea").bindTo($requestDeliveryAreaRoute);
	ReportIssueConfirmRoute $reportIssueConfirmRoute;
	$reportIssueConfirmRoute = new ReportIssueConfirmRoute();
	this.createEntry("reportIssueConfirm").bindTo($reportIssueConfirmRoute);
	PaymentDataRoute $lanreRoPrizeBookRoute;
	$lanreRoPrizeBookRoute = new PaymentDataRoute();
	this.createEntry("lanreRoPrizeBook").bindTo($lanreRoPrizeBookRoute);
	CatalogFilterRoute $barAtlanticMenuItemsRoute;
	$barAtlanticMenuItemsRoute = new CatalogFilterRoute();
	this.createEntry("barAtlanticMenuItems").bindTo($barAtlanticMenuItemsRoute);
	// The key 'sso' binds AuthChangeRoute.
	AuthChangeRoute $ssoRoute;
	$ssoRoute = new AuthChangeRoute();
	this.createEntry("sso").bindTo($ssoRoute);
	LanreRoRoute $lanreRoRoute;
	$lanreRoRoute = new LanreRoRoute();
	this.createEntry("lanreRo").bindTo($lanreRoRoute);
	ProductFullImageEntry $productFullImageRoute;
	$productFullImageRoute = new ProductFullImageEntry();
	this.createEntry("productFullImage").bindTo($productFullImageRoute);
	// 'activateSubscriptions' binds ContentRoute.
	ContentRoute $activateSubscriptionsRoute;
	$activateSubscriptionsRoute = new ContentRoute();
	this.createEntry("activateSubscriptions").bindTo($activateSubscriptionsRoute);
	AuthTermsRoute $profileBillingEditRoute;
	$profileBillingEditRoute = new AuthTermsRoute();
	this.createEntry("profileBillingEdit").bindTo($profileBillingEditRoute);
	// The key is 'verifyMobileNumber' while the class is MobileNumberValidationRoute; the words
	// are reordered between the two.
	MobileNumberValidationRoute $verifyMobileNumberRoute;
	$verifyMobileNumberRoute = new MobileNumberValidationRoute();
	this.createEntry("verifyMobileNumber").bindTo($verifyMobileNumberRoute);
	// 'splashPage' binds AuthPasswordRoute rather than a splash-named class, so search by the key
	// to find it.
	AuthPasswordRoute $splashPageRoute;
	$splashPageRoute = new AuthPasswordRoute();
	this.createEntry("splashPage").bindTo($splashPageRoute);
	EasyShoppingV2Route $easyShoppingV2Route;
	$easyShoppingV2Route = new EasyShoppingV2Route();
	this.createEntry("easyShoppingV2").bindTo($easyShoppingV2Route);
	AuthSettingsRoute $addressesDetailRoute;
	$addressesDetailRoute = new AuthSettingsRoute();
	this.createEntry("addressesDetail").bindTo($addressesDetailRoute);
	CheckoutCartEntry $checkoutCartRoute;
	$checkoutCartRoute = new CheckoutCartEntry();
	this.createEntry("checkoutCart").bindTo($checkoutCartRoute);
	// 'mock' is registered like any other key; nothing in this constructor makes it conditional,
	// so it exists whenever PageRoutes is constructed.
	MockRoute $mockRoute;
	$mockRoute = new MockRoute();
	this.createEntry("mock").bindTo($mockRoute);
	// 'favoriteBarSelection' binds ModalEntry, a class no other key uses.
	ModalEntry $favoriteBarSelectionRoute;
	$favoriteBarSelectionRoute = new ModalEntry();
	this.createEntry("favoriteBarSelection").bindTo($favoriteBarSelectionRoute);
	BypassPlainEntry $profileReportFaqArgumentsRoute;
	$profileReportFaqArgumentsRoute = new BypassPlainEntry();
	this.createEntry("profileReportFaqArguments").bindTo($profileReportFaqArgumentsRoute);
	AuthWalletRoute $deliveryAreasRoute;
	$deliveryAreasRoute = new AuthWalletRoute();
	this.createEntry("deliveryAreas").bindTo($deliveryAreasRoute);
	// The longest key, bound to AuthVerifyRoute; it must be passed in full.
	AuthVerifyRoute $anonymousNavigationAddressNotVerifiedRoute;
	$anonymousNavigationAddressNotVerifiedRoute = new AuthVerifyRoute();
	this.createEntry("anonymousNavigationAddressNotVerified").bindTo($anonymousNavigationAddressNotVerifiedRoute);
	ProfileDeliveryEditRoute $profileDeliveryEditRoute;
	$profileDeliveryEditRoute = new ProfileDeliveryEditRoute();
	this.createEntry("profileDeliveryEdit").bindTo($profileDeliveryEditRoute);
	// This is the last binding in the constructor; 'carouselSteps' binds AuthProfileRoute.
	AuthProfileRoute $carouselStepsRoute;
	$carouselStepsRoute = new AuthProfileRoute();
	this.createEntry("carouselSteps").bindTo($carouselStepsRoute);
	}
}
