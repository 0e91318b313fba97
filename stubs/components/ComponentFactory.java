// Stand-in for Firebase components' ComponentFactory (resolve a component from its container).
package components;

public interface ComponentFactory {
    Object resolveComponent(ComponentContainer container);
}
