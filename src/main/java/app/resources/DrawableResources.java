/*
 * Holds drawable identifiers in two forms: a run of public mutable int fields with literal values,
 * named by letter, and a block of final fields copied from R.drawable under identical names. Code
 * using the mutable fields reads whatever value was last assigned, since any code may overwrite
 * them.
 */
package app.resources;

public abstract class DrawableResources {

    /**
     * The uppercase run has 18 fields, drawableUpperA to drawableUpperR, whose values rise with
     * the letter; all of them lie above every lowercase value.
     */
    public static int drawableUpperA   = 2131165479;

    public static int drawableUpperB   = 2131165480;

    public static int drawableUpperC   = 2131165481;

    public static int drawableUpperD   = 2131165482;

    public static int drawableUpperE   = 2131165483;

    /**
     * Neighbouring values are not always consecutive. For example, drawableUpperE holds 2131165483
     * and drawableUpperF holds 2131165486, so no field's value follows from another's by a fixed
     * offset.
     */
    public static int drawableUpperF   = 2131165486;

    public static int drawableUpperG   = 2131165487;

    public static int drawableUpperH   = 2131165565;

    public static int drawableUpperI   = 2131165566;

    public static int drawableUpperJ   = 2131165581;

    public static int drawableUpperK   = 2131165582;

    public static int drawableUpperL   = 2131165583;

    public static int drawableUpperM   = 2131165584;

    public static int drawableUpperN   = 2131165587;

    public static int drawableUpperO   = 2131165595;

    public static int drawableUpperP   = 2131165605;

    public static int drawableUpperQ   = 2131165606;

    public static int drawableUpperR   = 2131165612;


    /**
     * The lowercase run covers drawableLowerA to drawableLowerZ, 26 fields, again ascending with
     * the letter. Like the uppercase run they are not constant expressions, so they cannot be
     * switch case labels.
     */
    public static int drawableLowerA   = 2131165303;

    public static int drawableLowerB   = 2131165304;

    public static int drawableLowerC   = 2131165309;

    public static int drawableLowerD   = 2131165311;

    public static int drawableLowerE   = 2131165312;

    public static int drawableLowerF   = 2131165327;

    public static int drawableLowerG   = 2131165330;

    public static int drawableLowerH   = 2131165332;

    public static int drawableLowerI   = 2131165333;

    public static int drawableLowerJ   = 2131165334;

    public static int drawableLowerK   = 2131165351;

    public static int drawableLowerL   = 2131165352;

    public static int drawableLowerM   = 2131165354;

    public static int drawableLowerN   = 2131165355;

    public static int drawableLowerO   = 2131165389;

    public static int drawableLowerP   = 2131165391;

    public static int drawableLowerQ   = 2131165392;

    public static int drawableLowerR   = 2131165393;

    public static int drawableLowerS   = 2131165435;

    public static int drawableLowerT   = 2131165437;

    public static int drawableLowerU   = 2131165439;

    public static int drawableLowerV   = 2131165442;

    public static int drawableLowerW   = 2131165443;

    public static int drawableLowerX   = 2131165459;

    public static int drawableLowerY   = 2131165460;

    public static int drawableLowerZ   = 2131165477;

    /**
     * The final block cannot be reassigned after class initialisation; each field reads the
     * R.drawable entry of the same name.
     */
    public static final int bottomSheetBackground = R.drawable.bottomSheetBackground;
    public static final int buttonBackground = R.drawable.buttonBackground;
    public static final int confirmButtonBackground = R.drawable.confirmButtonBackground;
    public static final int filterCheckboxBackground = R.drawable.filterCheckboxBackground;
    public static final int filterCheckboxBackgroundSelected = R.drawable.filterCheckboxBackgroundSelected;
    public static final int firstItemContainerBackground = R.drawable.firstItemContainerBackground;
    public static final int flexboxDivider = R.drawable.flexboxDivider;
    /**
     * ic_notification and notificationIcon are distinct fields copying distinct R.drawable
     * entries.
     */
    public static final int ic_notification = R.drawable.ic_notification;
    /**
     * Paired names such as icAccordionClosed/icAccordionOpen, toggleSelected/toggleUnselected and
     * torchOffIcon/torchOnIcon are separate fields; nothing here links a pair.
     */
    public static final int icAccordionClosed = R.drawable.icAccordionClosed;
    public static final int icAccordionOpen = R.drawable.icAccordionOpen;
    public static final int indicator_dot = R.drawable.indicator_dot;
    public static final int itemBackground = R.drawable.itemBackground;
    public static final int lanreRoGradientBackground = R.drawable.lanreRoGradientBackground;
    public static final int lastItemContainerBackground = R.drawable.lastItemContainerBackground;
    public static final int middleItemContainerBackground = R.drawable.middleItemContainerBackground;
    public static final int navigationIcon = R.drawable.navigationIcon;
    public static final int notificationIcon = R.drawable.notificationIcon;
    public static final int promoBorder = R.drawable.promoBorder;
    public static final int purchaseProductBackground = R.drawable.purchaseProductBackground;
    public static final int selectedBackground = R.drawable.selectedBackground;
    public static final int selectedItemBackground = R.drawable.selectedItemBackground;
    public static final int sliderArrow = R.drawable.sliderArrow;
    public static final int sliderProgress = R.drawable.sliderProgress;
    public static final int sliderThumb = R.drawable.sliderThumb;
    public static final int splash_logo = R.drawable.splash_logo;
    public static final int toggleAltSelected = R.drawable.toggleAltSelected;
    public static final int toggleAltUnselected = R.drawable.toggleAltUnselected;
    public static final int toggleSelected = R.drawable.toggleSelected;
    public static final int toggleUnselected = R.drawable.toggleUnselected;
    public static final int torchOffIcon = R.drawable.torchOffIcon;
    public static final int torchOnIcon = R.drawable.torchOnIcon;
    /**
     * unselectedBackground is distinct from selectedBackground and selectedItemBackground, each
     * copying its own entry.
     */
    public static final int unselectedBackground = R.drawable.unselectedBackground;
}
