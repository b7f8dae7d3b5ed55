/*
 * Gathers stateless static helpers, each folding a fixed sequence of calls into one method. They
 * cover string concatenation and StringBuilder appends, Kotlin null checks with caller-supplied
 * messages, building intents, bundles and ad requests, running SQL statements, inflating views and
 * reading tags, creating Retrofit services, and a few arithmetic formulas. Any state lives in the
 * builders, databases, parcels and maps that callers pass in, and several methods modify those
 * objects.
 */
package app.helpers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.dynamic.IObjectWrapper;

import app.threadlist.ThreadListReducer;
import app.presentation.adapter.ClassIdRegistry;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.ixdetix.Marker;
import com.app.apps.android.uri.ContentUris;
import app.feed.model.JsonContext;
import app.dispatch.DispatcherProvider;
import app.paging.SystemTimeSource;
import app.account.prefs.ApplicationUsageLocalStore;
import app.logging.LogDispatcher;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

import retrofit2.Retrofit;

public class CommonHelpers {
    /**
     * Class.toString puts class or interface before the name, so prefix "t=" with String.class
     * gives "t=class java.lang.String". A null type appends "null".
     */
    public static String concatClass(String prefix, Class type) {
        return prefix + type;
    }
    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }
    public static String concatTwo(String a, String b) {
        return a + b;
    }
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }
    /**
     * Writes into the caller's builder, which keeps the added text afterwards. With sb holding
     * "n=", value 3 and suffix ";", both the result and sb read "n=3;".
     */
    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value).append(suffix);
        return sb.toString();
    }
    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value).append(suffix);
        return sb.toString();
    }
    public static String appendTwoStrings(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix).append(suffix);
        return sb.toString();
    }
    public static Intent createIntentWithLong(Context context, Class type, String key, long value) {
        Intent intent = new Intent(context, type);
        intent.putExtra(key, value);
        return intent;
    }
    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a).append(b).append(c);
        return sb.toString();
    }
    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
        return sb.toString();
    }
    public static String appendBooleanString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value).append(suffix);
        return sb.toString();
    }
    /**
     * Only the list's size is used: appendPlaceholders writes that many comma-separated ? marks,
     * so a 3-element list with suffix ")" appends "?,?,?)". An empty list adds only the suffix.
     */
    public static String appendListSize(List list, StringBuilder sb, String suffix) {
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(suffix);
        return sb.toString();
    }
    /**
     * Appends the parser's current position description and then the suffix to the caller's
     * builder.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }
    /**
     * The transaction check runs before any text is built, so a call made inside a suspending
     * transaction throws without creating a builder.
     */
    public static StringBuilder callAndStartBuilder(RoomDatabase database, String query) {
        database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append(query);
        return builder;
    }
    public static StringBuilder newBuilder(String query) {
        StringBuilder builder = new StringBuilder();
        builder.append(query);
        return builder;
    }
    public static StringBuilder buildTwoStrings(String a, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a).append(b);
        return builder;
    }
    public static StringBuilder buildIntString(String a, int j, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a).append(j).append(b);
        return builder;
    }
    /**
     * The list is only null-checked, with message reported as the parameter name. The returned
     * list is new and empty, not a copy of the list.
     */
    public static ArrayList newCheckedList(List list, String message) {
        Intrinsics.checkNotNullParameter(list, message);
        return new ArrayList();
    }
    /**
     * Capacity only sizes the bundle's initial storage. The bundle holds the single long stored
     * under key.
     */
    public static Bundle createBundleWithLong(int capacity, String key, long value) {
        Bundle bundle = new Bundle(capacity);
        bundle.putLong(key, value);
        return bundle;
    }
    /**
     * The column is stored before the set is created, and it replaces any earlier entry under the
     * same key. The returned set is empty and sized by capacity.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, TableInfo.Column value, int capacity) {
        map.put(key, value);
        return new HashSet(capacity);
    }
    /**
     * Runs the statements in the order a, b, c, d. If one throws, the later statements are
     * skipped, and earlier ones are not rolled back here.
     */
    public static void writeFourStrings(SupportSQLiteDatabase database, String a, String b, String c, String d) {
        database.execSQL(a);
        database.execSQL(b);
        database.execSQL(c);
        database.execSQL(d);
    }
    /**
     * The third argument is prefix followed by the decimal id, so "item " and 7 give "item 7".
     */
    public static void sendFormattedMessage(String prefix, int id, LogDispatcher dispatcher, String value) {
        AppHelpers.logDebug(dispatcher, value, prefix + id);
    }
    /**
     * Checks a, c and e in that order, using b, d and f as their parameter names. The first null
     * throws and skips the remaining checks.
     */
    public static void checkNonNullPairs(String a, String b, String c, String d, String e, String f) {
        Intrinsics.checkNotNullParameter(a, b);
        Intrinsics.checkNotNullParameter(c, d);
        Intrinsics.checkNotNullParameter(e, f);
    }
    /**
     * The last append is the truncated integer quotient, so d 2500 and e 1000 append 2. If e is 0,
     * ArithmeticException is thrown after a, b and c are already in sb.
     */
    public static void appendCharsAndDivision(StringBuilder sb, char a, String b, char c, long d, long e) {
        sb.append(a).append(b).append(c).append(d / e);
    }
    public static void appendCharsAndStrings(StringBuilder sb, char a, String b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
    /**
     * A linear map where start lands on offset and each unit above start adds end. For example,
     * elevation 6, start 2, end 0.5 and offset 1 give (6-2)*0.5+1 = 3.
     */
    public static float scaleAndOffset(float elevation, float start, float end, float offset) {
        return (elevation - start) * end + offset;
    }
    public static void appendLongCharString(StringBuilder sb, long value, char separator, String suffix) {
        sb.append(value).append(separator).append(suffix);
    }
    /**
     * int addition wraps on overflow instead of throwing.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }
    public static void appendStringsChar(StringBuilder sb, String id, String prefix, char suffix) {
        sb.append(id).append(prefix).append(suffix);
    }
    /**
     * The parcel is recycled right after its binder is read, so the caller must not use the parcel
     * afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper binderInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binderInterface;
    }
    public static void appendStringsCharString(StringBuilder sb, String id, String title, char separator, String j) {
        sb.append(id).append(title).append(separator).append(j);
    }
    /**
     * requireNonNull throws NullPointerException if build yields null, so any value returned is
     * non-null.
     */
    public static AdRequest buildAdRequest(AdRequest.Builder builder) {
        AdRequest ad = builder.build();
        Objects.requireNonNull(ad);
        return ad;
    }
    public static void appendThreeStringsOnly(StringBuilder sb, String a, String b, String c) {
        sb.append(a).append(b).append(c);
    }
    public static JsonContext.Builder createRequestHeader(String user, String key) {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put(user, key);
        return builder;
    }
    /**
     * The exception is returned, not thrown, so the caller must throw it. The cause goes only to
     * the ads error log and is not attached to the RemoteException.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable cause) {
        // Logs at error level under the tag Ads, together with the cause's stack trace.
        android.util.Log.e("Ads", message, cause);
        return new RemoteException();
    }
    /**
     * Creates a new SystemTimeSource on every call, so each result gets its own time source
     * alongside the given provider and registry.
     */
    public static ThreadListReducer.ReducerDependencies createConfigResult(DispatcherProvider dispatcherProvider, ClassIdRegistry classIdRegistry) {
        return AppProviders.createReducerDependencies(dispatcherProvider, classIdRegistry, new SystemTimeSource());
    }
    public static void appendQuadStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
    /**
     * The null checks apply to context and dispatcher, while the store is constructed from
     * ctor_arg and ctor_arg3. The checked values and the constructor arguments are separate
     * parameters.
     */
    public static ApplicationUsageLocalStore createDataHolder(Context context, String checkMessage, DispatcherProvider dispatcher, String storeMessage, Context ctor_arg, DispatcherProvider ctor_arg3) {
        Intrinsics.checkNotNullParameter(context, checkMessage);
        Intrinsics.checkNotNullParameter(dispatcher, storeMessage);
        return new ApplicationUsageLocalStore(ctor_arg, ctor_arg3);
    }
    /**
     * The inflater comes from parent's context. root and attachToRoot decide the layout params and
     * attachment, and when attachToRoot is true with a non-null root, inflate returns root rather
     * than the new view.
     */
    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
    /**
     * The view is checked first, using viewMessage. A view with no tag throws NullPointerException
     * carrying tagMessage.
     */
    public static Object getNonNullTag(View view, String viewMessage, String tagMessage) {
        Intrinsics.checkNotNullExpressionValue(view, viewMessage);
        Object tag = view.getTag();
        Objects.requireNonNull(tag, tagMessage);
        return tag;
    }
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, before either
     * check runs. The store returned belongs to the host activity, not to the fragment.
     */
    public static ViewModelStore getViewModelStore(Fragment fragment, String activityMessage, String storeMessage) {
        ComponentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, activityMessage);
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, storeMessage);
        return store;
    }
    /**
     * Retrofit builds a proxy implementing apiClass and throws IllegalArgumentException if
     * apiClass is not an interface.
     */
    public static Object getServiceOrThrow(Retrofit retrofit, String retrofitMessage, Class apiClass,
            String checkMessage) {
        Intrinsics.checkNotNullParameter(retrofit, retrofitMessage);
        Object retrofitApi = retrofit.create(apiClass);
        Intrinsics.checkNotNullExpressionValue(retrofitApi, checkMessage);
        return retrofitApi;
    }
    /**
     * getColumnIndex returns -1 for a column missing from the cursor, so columnId must be in its
     * projection and the cursor must be on a row. The string read there becomes Glide's load
     * model.
     */
    public static RequestBuilder readColumnAsObject(Cursor cursor, String columnId, RequestManager loader2) {
        return loader2.load(cursor.getString(cursor.getColumnIndex(columnId)));
    }
    /**
     * Capacity only sets the builder's starting size, and the text grows past it when needed. For
     * example, "id" and 42 give "id42" whatever the capacity.
     */
    public static String buildStringWithCapacity(int capacity, String prefix, int id) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(id);
        return builder.toString();
    }
    public static String buildFiveParts(int capacity, String prefix, int id, String suffix, int j) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(id);
        builder.append(suffix);
        builder.append(j);
        return builder.toString();
    }
    /**
     * Joins the two strings and the char in order, so "a", "b" and '/' give "ab/". The result is
     * then checked against message.
     */
    public static String buildNonNullString(int capacity, String prefix, String prefix2, char suffix, String message) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(prefix2);
        builder.append(suffix);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }
    /**
     * Multiplies before the truncating division, so value 3, total 10, max 4 and min 5 give 5 +
     * 30/4 = 12. A max of 0 throws ArithmeticException, and a large value*total can overflow
     * before dividing.
     */
    public static int computeProportion(int value, int total, int max, int min) {
        return min + (value * total) / max;
    }
    public static String resolveFileName(Uri uri) {
        return ContentUris.getFileName(uri);
    }
    public static String readName(JsonReader jsonReader) throws IOException {
        // nextName consumes the property name, leaving the reader on its value, and throws
        // IllegalStateException if the next token is not a name.
        String key = jsonReader.nextName();
        key.hashCode();
        return key;
    }
    public static String getTrimmedText(EditText editText) {
        // trim removes leading and trailing characters up to U+0020, so spaces, tabs and newlines
        // at either end are dropped.
        return editText.getText().toString().trim();
    }
    public static String appendSimpleNames(Class type, StringBuilder sb, String prefix, String suffix) {
        // The simple name appears twice, so String.class with " x " and "!" appends "String x
        // String!". An anonymous class contributes empty names.
        sb.append(type.getSimpleName()).append(prefix).append(type.getSimpleName()).append(suffix);
        return sb.toString();
    }
    public static String concatInt(String prefix, int id) {
        return prefix + id;
    }
    public static String concatIntString(String prefix, int id, String suffix) {
        return prefix + id + suffix;
    }
    public static String concatIntStringInt(String prefix, int id, String ss, int s2) {
        return prefix + id + ss + s2;
    }
    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }
    public static int hashCodeMixed(String key, int value, int base) {
        // Can overflow and wrap. For example, key "a" (hash 97), value 3 and base 31 give
        // (97+3)*31 = 3100.
        return (key.hashCode() + value) * base;
    }
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment contributes its toString text, and a null fragment contributes "null".
        return prefix + fragment + suffix;
    }
    public static String concatTwoObjects(String prefix, TableInfo d, String prefix2, TableInfo other) {
        // Each TableInfo contributes its toString text between the two prefixes.
        return prefix + d + prefix2 + other;
    }
}
