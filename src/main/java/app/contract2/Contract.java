/*
 * Declares two member-less interfaces extending BaseContract, one nested in the other.
 */
package app.contract2;

public interface Contract extends BaseContract {
    interface SubContract extends BaseContract {
    }
}
