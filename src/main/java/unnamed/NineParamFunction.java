/*
 * Marker type for functions with nine type parameters, adding nothing to FunctionBase.
 */
package unnamed;

public interface NineParamFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9> extends FunctionBase {
}
