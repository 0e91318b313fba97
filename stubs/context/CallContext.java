// Stand-in for the type R8 narrowed the first parameter of Kotlin's Function3 to in the copied
// functional/callbacks/ContextFunction3 (its original is not recoverable; nothing calls it).
package context;

public interface CallContext {
}
