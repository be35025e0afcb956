/*
 * Supplies a StoreSerializer through its single serializer method.
 */
package app.store;

public interface StoreFactory {
  StoreSerializer serializer();
}
