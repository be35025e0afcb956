/*
 * Holds fourteen mutable int fields with literal values, integerA to integerN. It also holds a
 * block of final fields that, despite the class name, copy R.color entries.
 */
package app.resources;

public abstract class IntegerResources {
    /**
     * The literals ascend with the letter; being non-final, any code can overwrite them at
     * runtime.
     */
    public static int integerA = 2131034146;

    public static int integerB = 2131034149;

    public static int integerC = 2131034150;

    public static int integerD = 2131034165;

    public static int integerE = 2131034166;

    public static int integerF = 2131034169;

    public static int integerG     = 2131034170;

    public static int integerH     = 2131034190;

    public static int integerI     = 2131034238;

    public static int integerJ  = 2131034928;

    public static int integerK    = 2131034930;

    public static int integerL  = 2131034934;

    public static int integerM  = 2131034935;

    public static int integerN  = 2131034936;

    /**
     * Each final field takes the R.color entry of the same name.
     */
    public static final int accountImageTitleText = R.color.accountImageTitleText;
    public static final int buttonBackgroundTint = R.color.buttonBackgroundTint;
    public static final int defaultStatusBar = R.color.defaultStatusBar;
    public static final int labelBackground = R.color.labelBackground;
    public static final int messageTextColor = R.color.messageTextColor;
    public static final int navigationIconTint = R.color.navigationIconTint;
    public static final int statusBar = R.color.statusBar;
}
