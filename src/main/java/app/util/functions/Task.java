/*
 * No-argument Kotlin function type that adds no members of its own.
 */
package app.util.functions;

public interface Task extends kotlin.jvm.functions.Function0 {
}
