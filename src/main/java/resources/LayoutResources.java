/*
 * Exposes the two home tutorial page layout ids of the package's R as static constants.
 */
package resources;

/** Layout resource ids, read from the generated R. */
public abstract class LayoutResources {
    public static final int homeTutorialFirstPage = R.layout.homeTutorialFirstPage;
    public static final int homeTutorialSecondPage = R.layout.homeTutorialSecondPage;
}
