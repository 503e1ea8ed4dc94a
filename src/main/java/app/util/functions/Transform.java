package app.util.functions;

public interface Transform extends g4.a_2 {

    /**
     * One-argument function over Object. Any type checking falls to the caller.
     */
    Object invoke(Object o);
}
