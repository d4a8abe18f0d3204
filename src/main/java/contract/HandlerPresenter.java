/*
 * Empty presenter type; it declares no methods of its own.
 */
package contract;

public interface HandlerPresenter {
}
