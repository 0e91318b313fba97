// Stand-in for androidx.versionedparcelable internal VersionedParcel (R8 member names; the served class keeps its long names), named only by merged library branches of app/parcelable/ParcelVersionedParcel.
package app.parcelable;

import android.os.Parcelable;

import java.lang.reflect.Method;

import cache.CacheMap;

public abstract class VersionedParcel {
    /** Read, write and parcelizer method caches. */
    public final CacheMap<String, Method> a;
    public final CacheMap<String, Method> b;
    public final CacheMap<String, Class> c;

    public VersionedParcel(CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c = parcelizerCache;
    }

    /** createSubParcel. */
    public abstract VersionedParcel a();

    /** readBoolean. */
    public abstract boolean e();

    /** readByteArray. */
    public abstract byte[] f();

    /** readCharSequence. */
    public abstract CharSequence g();

    /** readField. */
    public abstract boolean h(int fieldId);

    /** readInt. */
    public abstract int i();

    /** readParcelable. */
    public abstract <T extends Parcelable> T k();

    /** readString. */
    public abstract String l();

    /** setOutputField. */
    public abstract void n(int fieldId);

    /** writeBoolean. */
    public abstract void o(boolean val);

    /** writeByteArray. */
    public abstract void p(byte[] bytes);

    /** writeCharSequence. */
    public abstract void q(CharSequence charSequence);

    /** writeInt. */
    public abstract void r(int val);

    /** writeParcelable. */
    public abstract void t(Parcelable parcelable);

    /** writeString. */
    public abstract void u(String val);
}
