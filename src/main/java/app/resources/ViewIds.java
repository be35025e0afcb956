/*
 * Gathers view ids as static final ints, each equal to the R.id field of the same name. The class
 * is abstract and has only static members, so it is read by name and never instantiated directly.
 * Each line needs the matching R.id field to exist: if a view id is renamed or removed from its
 * layout, this class stops compiling at that line.
 */
package app.resources;

/** View ids, read from the generated R. */
public abstract class ViewIds {
    /**
     * Fields are kept in alphabetical order of their names, so a new id goes where its name sorts,
     * next to others with the same prefix.
     */
    public static final int barcodeImage = R.id.barcodeImage;
    public static final int barcodeTitle = R.id.barcodeTitle;
    public static final int carouselIndicator = R.id.carouselIndicator;
    public static final int carouselPager = R.id.carouselPager;
    public static final int checkboxIconRowCheckbox = R.id.checkboxIconRowCheckbox;
    public static final int checkboxIconRowIcon = R.id.checkboxIconRowIcon;
    public static final int checkboxIconRowInfo = R.id.checkboxIconRowInfo;
    public static final int checkboxIconRowTitle = R.id.checkboxIconRowTitle;
    /**
     * Fields from here through idTopImg keep the id prefix of their R.id names as they stand; the
     * prefix is part of the resource name and must not be dropped here.
     */
    public static final int idBottomImgHi = R.id.idBottomImgHi;
    public static final int idBottomImgLo = R.id.idBottomImgLo;
    public static final int idCancelButton = R.id.idCancelButton;
    public static final int idCloseIcon = R.id.idCloseIcon;
    public static final int idCloseImg = R.id.idCloseImg;
    public static final int idConfirmButton = R.id.idConfirmButton;
    public static final int idConfirmDialogContainer = R.id.idConfirmDialogContainer;
    public static final int idConfirmDialogLineView = R.id.idConfirmDialogLineView;
    public static final int idConfirmDialogTitleLabel = R.id.idConfirmDialogTitleLabel;
    public static final int idCreateButton = R.id.idCreateButton;
    public static final int idCreateItemContainer = R.id.idCreateItemContainer;
    public static final int idCreateItemTitleLabel = R.id.idCreateItemTitleLabel;
    public static final int idDescriptionLabel = R.id.idDescriptionLabel;
    public static final int idFlipContainer = R.id.idFlipContainer;
    public static final int idFlipListView = R.id.idFlipListView;
    public static final int idHeaderIcon = R.id.idHeaderIcon;
    public static final int idNameEditText = R.id.idNameEditText;
    public static final int idNameTextField = R.id.idNameTextField;
    public static final int idOverlayContainer = R.id.idOverlayContainer;
    public static final int idOverlayLineView = R.id.idOverlayLineView;
    public static final int idOverlayListView = R.id.idOverlayListView;
    public static final int idRearListView = R.id.idRearListView;
    public static final int idTopImg = R.id.idTopImg;
    /**
     * The imageTitleBar, imageTitleCard and imageTitleRow prefixes each pair an image id with a
     * title id, one pair per prefix.
     */
    public static final int imageTitleBarImage = R.id.imageTitleBarImage;
    public static final int imageTitleBarTitle = R.id.imageTitleBarTitle;
    public static final int imageTitleCardImage = R.id.imageTitleCardImage;
    public static final int imageTitleCardTitle = R.id.imageTitleCardTitle;
    public static final int imageTitleRowImage = R.id.imageTitleRowImage;
    public static final int imageTitleRowTitle = R.id.imageTitleRowTitle;
    /**
     * The priceRow group holds three ids: a discount price, an image and a price.
     */
    public static final int priceRowDiscountPrice = R.id.priceRowDiscountPrice;
    public static final int priceRowImage = R.id.priceRowImage;
    public static final int priceRowPrice = R.id.priceRowPrice;
    public static final int scrollableTextTitle = R.id.scrollableTextTitle;
    public static final int titleRowTitle = R.id.titleRowTitle;
    public static final int titleViewLabel = R.id.titleViewLabel;
}
