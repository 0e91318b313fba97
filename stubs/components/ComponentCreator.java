// Stand-in for Firebase components' ComponentFactory (the create callback a registrar hands in).
package components;

public interface ComponentCreator {
    Object createComponent(DependencyContainer container);
}
