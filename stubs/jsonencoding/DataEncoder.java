// Stand-in for Firebase encoders' JSON DataEncoder.
package jsonencoding;

public class DataEncoder {
}
