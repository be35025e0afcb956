/*
 * Holds dimension identifiers in two forms: a run of public mutable int fields with literal
 * values, named by letter, and a block of final fields copied from R.dimen. The card views pass
 * cardMargin from here to getResources().getDimensionPixelSize. Any field used that way must name
 * a dimension the resources define, or that call throws Resources.NotFoundException.
 */
package app.resources;

public abstract class DimenResources {

    /**
     * The uppercase run, dimenUpperA to dimenUpperZ, holds 26 literal values that rise with the
     * letter. These fields are neither final nor constant expressions. Any code can reassign them
     * at runtime, each use reads their current value, and they cannot serve as switch case labels.
     */
    public static int dimenUpperA = 2131099940;

    public static int dimenUpperB = 2131099954;

    public static int dimenUpperC = 2131099963;

    public static int dimenUpperD = 2131099964;

    public static int dimenUpperE = 2131099965;

    public static int dimenUpperF = 2131099966;

    public static int dimenUpperG = 2131099967;

    public static int dimenUpperH = 2131099968;

    public static int dimenUpperI = 2131099995;

    public static int dimenUpperJ = 2131099996;

    public static int dimenUpperK = 2131099997;

    public static int dimenUpperL = 2131100003;

    public static int dimenUpperM = 2131100023;

    public static int dimenUpperN = 2131100058;

    public static int dimenUpperO = 2131100059;

    public static int dimenUpperP = 2131100728;

    public static int dimenUpperQ = 2131100729;

    public static int dimenUpperR = 2131100739;

    public static int dimenUpperS = 2131100740;

    public static int dimenUpperT = 2131100741;

    public static int dimenUpperU = 2131100743;

    public static int dimenUpperV = 2131100744;

    public static int dimenUpperW = 2131100745;

    public static int dimenUpperX = 2131100746;

    public static int dimenUpperY = 2131100747;

    public static int dimenUpperZ = 2131100748;


    /**
     * The lowercase run uses the same mutable form. Its plain-letter fields all sit below
     * dimenUpperA in value, while the four 0-suffixed fields sit just above dimenUpperZ.
     */
    public static int dimenLowerA  = 2131099753;

    /**
     * Each 0-suffixed field pairs only by name with the plain letter before it; the values are far
     * apart, for example dimenLowerA holds 2131099753 and dimenLowerA0 holds 2131100749.
     */
    public static int dimenLowerA0 = 2131100749;

    public static int dimenLowerB  = 2131099808;

    public static int dimenLowerB0 = 2131100763;

    public static int dimenLowerC  = 2131099813;

    public static int dimenLowerC0 = 2131100764;

    public static int dimenLowerD  = 2131099814;

    public static int dimenLowerD0 = 2131100775;

    public static int dimenLowerE  = 2131099815;

    public static int dimenLowerF  = 2131099816;

    public static int dimenLowerG  = 2131099823;

    public static int dimenLowerH  = 2131099825;

    public static int dimenLowerI  = 2131099826;

    public static int dimenLowerJ  = 2131099832;

    public static int dimenLowerK  = 2131099833;

    public static int dimenLowerL  = 2131099836;

    public static int dimenLowerM  = 2131099842;

    public static int dimenLowerN  = 2131099843;

    public static int dimenLowerO  = 2131099876;

    public static int dimenLowerP  = 2131099877;

    public static int dimenLowerQ  = 2131099878;

    public static int dimenLowerR  = 2131099879;

    public static int dimenLowerS  = 2131099880;

    public static int dimenLowerT    = 2131099882;

    /**
     * cardMargin sits in the lowercase run between dimenLowerT and dimenLowerV. AddressCardView
     * and BillingCardView read it on every onAttachedToWindow, so a reassignment takes effect at
     * their next attach.
     */
    public static int cardMargin    = 2131099896;

    public static int dimenLowerV    = 2131099923;

    public static int dimenLowerW    = 2131099926;

    public static int dimenLowerX    = 2131099927;

    public static int dimenLowerY    = 2131099928;

    /**
     * No field in either mutable run shares its value with another.
     */
    public static int dimenLowerZ  = 2131099939;

    /**
     * The final block copies R.dimen entries under identical names and, unlike the runs above,
     * cannot be reassigned after class initialisation.
     */
    public static final int authLargeHeight = R.dimen.authLargeHeight;
    public static final int authMediumHeight = R.dimen.authMediumHeight;
    public static final int authSmallHeight = R.dimen.authSmallHeight;
    public static final int bannerHorizontalPadding = R.dimen.bannerHorizontalPadding;
    /**
     * card_padding and cardPadding are separate fields copying separate R.dimen entries; the
     * spelling decides which one is read.
     */
    public static final int card_padding = R.dimen.card_padding;
    public static final int cardCornerRadius = R.dimen.cardCornerRadius;
    public static final int cardElevation = R.dimen.cardElevation;
    public static final int cardHorizontalMargin = R.dimen.cardHorizontalMargin;
    public static final int cardHorizontalPadding = R.dimen.cardHorizontalPadding;
    public static final int cardPadding = R.dimen.cardPadding;
    public static final int cardPaddingVertical = R.dimen.cardPaddingVertical;
    public static final int cardRadius = R.dimen.cardRadius;
    public static final int cardTopMargin = R.dimen.cardTopMargin;
    public static final int carouselPadding = R.dimen.carouselPadding;
    public static final int cartSummaryPadding = R.dimen.cartSummaryPadding;
    public static final int checkBoxImageHeight = R.dimen.checkBoxImageHeight;
    public static final int checkBoxImageWidth = R.dimen.checkBoxImageWidth;
    public static final int collapsedWidth = R.dimen.collapsedWidth;
    public static final int contentPadding = R.dimen.contentPadding;
    public static final int customFabPadding = R.dimen.customFabPadding;
    public static final int defaultSpacing = R.dimen.defaultSpacing;
    public static final int delivery_time_padding = R.dimen.delivery_time_padding;
    public static final int details_padding = R.dimen.details_padding;
    public static final int edgeSpacing = R.dimen.edgeSpacing;
    public static final int endSpacing = R.dimen.endSpacing;
    public static final int expandedWidth = R.dimen.expandedWidth;
    public static final int gridSpacing = R.dimen.gridSpacing;
    public static final int hamburgerMargin = R.dimen.hamburgerMargin;
    public static final int headerSpinnerMargin = R.dimen.headerSpinnerMargin;
    public static final int iconMinWidth = R.dimen.iconMinWidth;
    public static final int innerSpacing = R.dimen.innerSpacing;
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int labelPaddingHorizontal = R.dimen.labelPaddingHorizontal;
    public static final int labelPaddingVertical = R.dimen.labelPaddingVertical;
    public static final int lanreRoListSpacing = R.dimen.lanreRoListSpacing;
    public static final int listBottomPadding = R.dimen.listBottomPadding;
    public static final int listItemPadding = R.dimen.listItemPadding;
    public static final int listItemSpacing = R.dimen.listItemSpacing;
    public static final int listSectionPadding = R.dimen.listSectionPadding;
    public static final int listSpacing = R.dimen.listSpacing;
    public static final int menuActionHeight = R.dimen.menuActionHeight;
    public static final int menuActionPadding = R.dimen.menuActionPadding;
    public static final int messageMinTextSize = R.dimen.messageMinTextSize;
    public static final int messageTextSize = R.dimen.messageTextSize;
    public static final int parkMarkPadding = R.dimen.parkMarkPadding;
    public static final int priceRangeMargin = R.dimen.priceRangeMargin;
    public static final int priceRangePadding = R.dimen.priceRangePadding;
    /**
     * row_padding likewise stands apart from rowHorizontalPadding and rowVerticalPadding, each
     * copying its own R.dimen entry.
     */
    public static final int row_padding = R.dimen.row_padding;
    public static final int rowHorizontalMargin = R.dimen.rowHorizontalMargin;
    public static final int rowHorizontalPadding = R.dimen.rowHorizontalPadding;
    public static final int rowVerticalMargin = R.dimen.rowVerticalMargin;
    public static final int rowVerticalPadding = R.dimen.rowVerticalPadding;
    public static final int singleLineTextSize = R.dimen.singleLineTextSize;
    public static final int sortingListPadding = R.dimen.sortingListPadding;
    public static final int spinnerItemPadding = R.dimen.spinnerItemPadding;
    public static final int textFieldPadding = R.dimen.textFieldPadding;
    /**
     * The three title_cell fields match their R.dimen names letter for letter, as every field in
     * this block does.
     */
    public static final int title_cell_compact_height = R.dimen.title_cell_compact_height;
    public static final int title_cell_tall_height = R.dimen.title_cell_tall_height;
    public static final int title_cell_width = R.dimen.title_cell_width;
    public static final int toolbarButtonMargin = R.dimen.toolbarButtonMargin;
}
