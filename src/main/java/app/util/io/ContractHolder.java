package app.util.io;

/**
 * Root of DefaultHolder; declares nothing.
 */
class ContractHolder {
}
