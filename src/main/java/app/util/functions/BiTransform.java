/*
 * Two-argument function type that redeclares invoke, extending Kotlin's Function2.
 */
package app.util.functions;

public interface BiTransform extends kotlin.jvm.functions.Function2 {

    Object invoke(Object o1, Object o2);
}
