// Stand-in for a Cloud Firestore persistence component under a renamed name, named only as a type by protobuf/ProtoRuntime.java (a copy of Persistence); no job reaches it.
package local;

public interface SchemaFactory {
}
