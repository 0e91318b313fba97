// Stand-in for the protobuf ExtensionRegistryLite under a renamed name, named only as a field type by protobuf/ProtoRuntime.java; no job reaches it.
package registry;

public class ExtensionRegistryRef {
}
