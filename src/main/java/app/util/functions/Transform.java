/*
 * One-argument function type that redeclares invoke, extending Kotlin's Function1.
 */
package app.util.functions;

public interface Transform extends kotlin.jvm.functions.Function1 {

    Object invoke(Object o);
}
