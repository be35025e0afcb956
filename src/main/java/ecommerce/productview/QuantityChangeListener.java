/*
 * Callbacks for the decrement and increment actions of a quantity stepper.
 */
package ecommerce.productview;

public interface QuantityChangeListener {
    void onDecrement();

    void onIncrement();
}
