package app.navigation2;

/**
 * This interface permits to define which transition is associated to a given transition type value
 */
public interface TransitionResolver {
    Transition resolve(String transition);
    /**
     * Whether resolve can map this transition type value.
     */
    boolean supports(String transition);
}
