package app.state;

/**
 * The one state that stands for "no super state" (SavedStateBase.NULL_STATE); it has none itself.
 */
public final class NullState extends SavedStateBase {
    NullState() {
        super();
    }
}
