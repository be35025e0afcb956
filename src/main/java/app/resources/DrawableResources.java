package app.resources;

/**
 * Drawable resource ids. Pass them to Resources or to setters that take a resource id, never use
 * the number as image data. The fields are not final, so they cannot be used as switch case
 * labels.
 */
public abstract class DrawableResources {

    /**
     * The ids within each group have gaps, so never compute one from a neighbour by adding an
     * offset.
     */
    public static int drawableUpperA   = 2131165479;

    public static int drawableUpperB   = 2131165480;

    public static int drawableUpperC   = 2131165481;

    public static int drawableUpperD   = 2131165482;

    public static int drawableUpperE   = 2131165483;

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


}
