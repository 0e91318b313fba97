/*
 * Reads and writes values on an Android Parcel and frames each field as an int size and an int id
 * followed by its data, so a reader can skip fields by id. On the write side, n records where each
 * header starts and finishField fills in its size. On the read side, h walks the headers between
 * position and endPosition. a() opens a nested parcel over the same Parcel.
 */
package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.parcelable.VersionedParcel;

import cache.CacheMap;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {

  public final SparseIntArray offsets = new SparseIntArray();
  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public final String prefix;
  public int position;
  public int fieldId = -1;
  public int pendingFieldId = -1;

  public ParcelVersionedParcel(Parcel parcel) {
    // This form covers the parcel from its current position to its data size, with an empty prefix
    // and new caches.
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<String, Method>(),
        new CacheMap<String, Method>(), new CacheMap<String, Class>());
  }

  public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
      CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache,
      CacheMap<String, Class> parcelizerCache) {
    super(readCache, writeCache, parcelizerCache);
    this.parcel = parcel;
    this.startPosition = start;
    this.endPosition = end;
    this.position = this.startPosition;
    this.prefix = prefix;
  }

  @Override public ParcelVersionedParcel a() {
    Parcel parcel = this.parcel;
    int pos = parcel.dataPosition();
    int newPos = this.position;
    // If no header has been read yet, the nested range runs to the outer end; otherwise it stops
    // at the end of the current field, since h has already advanced position past it.
    if (newPos == this.startPosition) {
      newPos = this.endPosition;
    }

    return new ParcelVersionedParcel(parcel, pos, newPos, this.prefix + "  ", a, b, c);
  }

  @Override public boolean e() {
    return this.parcel.readInt() != 0;
  }

  @Override public byte[] f() {
    int length = this.parcel.readInt();
    byte[] bytes = null;
    // A negative length, which p writes for a null array, reads back as null.
    if (length >= 0) {
      bytes = new byte[length];
      this.parcel.readByteArray(bytes);
    }

    return bytes;
  }

  @Override public CharSequence g() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  // skips field headers (size, id) until the requested field id is reached
  @Override public boolean h(final int fieldId) {
    while (this.position < this.endPosition) {

      if (this.pendingFieldId == fieldId) {
        return true;
      }

      // Ids are compared as decimal strings, so the search stops once the pending id sorts after
      // the requested one; for example, pending 5 stops a search for 40.
      if (String.valueOf(this.pendingFieldId).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }

      // Size counts from the start of the header, so adding it to position moves to the next
      // header.
      this.parcel.setDataPosition(this.position);
      int size = this.parcel.readInt();
      this.pendingFieldId = this.parcel.readInt();
      this.position += size;
    }
    return this.pendingFieldId == fieldId;
  }

  @Override public int i() {
    return this.parcel.readInt();
  }

  @Override public <T extends Parcelable> T k() {
    return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
  }

  @Override public String l() {
    return this.parcel.readString();
  }

  @Override public void n(int fieldId) {
    finishField();
    this.fieldId = fieldId;
    // The header offset is stored so that finishField can later overwrite the placeholder size of
    // 0 written next.
    offsets.put(fieldId, this.parcel.dataPosition());
    r(0);
    r(fieldId);
  }

  @Override public void o(boolean val) {
    this.parcel.writeInt(val ? 1 : 0);
  }

  @Override public void p(byte[] bytes) {
    if (bytes != null) {
      this.parcel.writeInt(bytes.length);
      this.parcel.writeByteArray(bytes);
    } else {
      this.parcel.writeInt(-1);
    }
  }

  @Override public void q(CharSequence charSequence) {
    TextUtils.writeToParcel(charSequence, this.parcel, 0);
  }

  @Override public void r(int val) {
    this.parcel.writeInt(val);
  }

  @Override public void t(Parcelable parcelable) {
    this.parcel.writeParcelable(parcelable, 0);
  }

  @Override public void u(String val) {
    this.parcel.writeString(val);
  }

  // writes the size of the current field back into its header
  public void finishField() {
    int fieldId = this.fieldId;
    // fieldId starts at -1, so the first call writes nothing; otherwise a header at 100 with data
    // ending at 140 gets the size 40.
    if (fieldId >= 0) {
      int position = offsets.get(fieldId);
      int currentPosition = this.parcel.dataPosition();
      this.parcel.setDataPosition(position);
      this.parcel.writeInt(currentPosition - position);
      this.parcel.setDataPosition(currentPosition);
    }
  }
}
