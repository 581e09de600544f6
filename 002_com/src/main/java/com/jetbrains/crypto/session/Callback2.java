/*
 * Sends license-ticket requests (ping, obtain, prolong, release) and checks server responses, with
 * almost every step done through reflection. Each public request method derives several 64-bit
 * values from its key parameters by XOR with constants and by bit slicing. It obtains each Method
 * from ReflectionBridge.findMethod with a fixed id and the key, and uses the results to compute
 * values and fill a request object. A final static call takes the request and a token and returns
 * the typed response. sendRequest performs a call for a route, reads the response from a field
 * and, for OK replies, checks a signature and its leading timestamp. Every public method catches
 * Throwable and passes it on unchanged through rethrow, and message strings come from a small
 * table decoded lazily by decryptString.
 */
package com.jetbrains.crypto.session;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members and no instance state. The two string arrays are assigned once by the
 * static initializer and afterwards only read, or filled slot by slot, by decryptString.
 */
public class Callback2 extends AbstractRpcClient {
  /**
   * Builds a PingRequest step by step and sends it. Each value comes from a static reflective call
   * fed with a slice of cryptoKey, a derived long or buildProduct, and is handed to a reflective
   * call on the request object; the build number is the exception and goes through setBuildNumber.
   * All lookups use the same cryptoKey, and the result is whatever the final static call returns,
   * cast to PingResponse.
   */
  public static PingResponse ping(String token, long cryptoKey, String buildProduct, Map props) throws CryptoException, IOException {
    try {
      // Splits a 64-bit value into an int from bits 32 to 63 and two 16-bit parts from bits 16 to
      // 31 and bits 0 to 15. For 0x123456789ABCDEF0 the three results are 0x12345678, 0x9ABC and
      // 0xDEF0. The left shift first drops the higher bits, so the unsigned right shift keeps
      // exactly the wanted 16.
      int key1 = (int)((cryptoKey ^ 0x795bb13a61c9L) >>> 32);
      int key2 = (int)(((cryptoKey ^ 0x795bb13a61c9L) << 32) >>> 48);
      int key3 = (int)(((cryptoKey ^ 0x795bb13a61c9L) << 48) >>> 48);
      // Each of these is cryptoKey XORed with its own constant, so every later call gets a
      // different value derived from the one input. decode is then split the same way as above for
      // the build-number call.
      long substring = cryptoKey ^ 0x73f027b97e8bL;
      long encode = cryptoKey ^ 0x17240ff7235dL;
      long decode = cryptoKey ^ 0x24e244bdcefdL;
      int key12 = (int)(decode >>> 32);
      int key22 = (int)((decode << 32) >>> 48);
      int key32 = (int)((decode << 48) >>> 48);
      long manufacturer = cryptoKey ^ 0x12f5b2c617d6L;
      PingRequest ret = new PingRequest();
      // The slices travel as int, char and short. The char cast keeps key2 as an unsigned 16-bit
      // value, while the short cast turns a key3 of 0x8000 or more into a negative number with the
      // same bits.
      Object[] args = ReflectionBridge.args(buildProduct, key1, (char)key2, (short)key3);
      // A null receiver in invoke is accepted only for static methods. The later calls that store
      // into the request pass ret as the receiver instead.
      Method method = ReflectionBridge.findMethod(-6141338213325528921L, cryptoKey);
      Object value;
      try {
        value = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the caller sees the exception the invoked method
        // threw, not InvocationTargetException. Every invoke in this class is wrapped the same
        // way.
        throw e.getTargetException();
      }
      // value is a reused scratch slot, so each store into the request has to follow its own
      // static call before value is overwritten by the next one.
      args = ReflectionBridge.args(value);
      method = ReflectionBridge.findMethod(-6100329821011602550L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The substring and encode values follow the same two-step pattern: a static call turns the
      // derived long into a value, then an instance call on ret stores it.
      args = ReflectionBridge.args(substring);
      method = ReflectionBridge.findMethod(-6100225701416772234L, cryptoKey);
      try {
        value = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(value);
      method = ReflectionBridge.findMethod(-6100186522725817048L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(encode);
      method = ReflectionBridge.findMethod(-6102332791251092054L, cryptoKey);
      try {
        value = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(value);
      method = ReflectionBridge.findMethod(-6102266853901423737L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // buildProduct is stored in the request as given, besides being used earlier together with
      // the first key slices.
      args = ReflectionBridge.args(buildProduct);
      method = ReflectionBridge.findMethod(-6102181792786096270L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(key12, (char)key22, (short)key32);
      method = ReflectionBridge.findMethod(-6240058893318727462L, cryptoKey);
      String buildNumber;
      try {
        buildNumber = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number comes from the static call on the three slices of decode and is stored by
      // a direct, non-reflective setter.
      ret.setBuildNumber(buildNumber);
      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.findMethod(-6244233175598676853L, cryptoKey);
      long salt;
      try {
        // The result is unboxed from Long, so a null return raises NullPointerException, which the
        // outer catch passes on unchanged.
        salt = (Long)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(salt);
      method = ReflectionBridge.findMethod(-6102151396922078762L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // props goes to the request as received; nothing here checks or copies it.
      args = ReflectionBridge.args(props);
      method = ReflectionBridge.findMethod(-6102089847240615038L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Sends the finished request: the call receives the derived value manufacturer, the caller's
      // token and ret. Its return is cast to PingResponse, so a result of another type raises
      // ClassCastException.
      args = ReflectionBridge.args(manufacturer, token, ret);
      method = ReflectionBridge.findMethod(-6101991647453254522L, cryptoKey);
      try {
        return (PingResponse)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Any Throwable leaves unchanged, including checked IOException or CryptoException from
      // reflective targets and ClassCastException from the casts. rethrow never returns; the throw
      // keyword only lets the compiler see the block end.
      throw rethrow(thrown);
    }
  }

  /**
   * Packs features, demoSeconds and asyncProfilerPort into one 64-bit key and derives the per-step
   * values from it. It computes salt and four strings through static reflective calls, builds an
   * ObtainTicketRequest, sets its build number and extra notes, and sends it with token.
   * maxTokens, maxSessionDuration and forceNewInstance go straight into the constructor.
   */
  public static ObtainTicketResponse obtainTicket(String token, String productCode, int features, char demoSeconds, int maxTokens, int maxSessionDuration, boolean forceNewInstance, Map extraNotesMap, short asyncProfilerPort) throws CryptoException, IOException {
    try {
      // Places features in bits 32 to 63, demoSeconds in bits 16 to 31 and the low 16 bits of
      // asyncProfilerPort in bits 0 to 15; for example, 1, 2 and 3 give 0x0000000100020003. Each
      // shift pair keeps only 16 bits, so a port of -1 contributes 0xFFFF and its sign extension
      // does not reach the upper bits.
      long key = (((long)features) << 32) | (((long)demoSeconds << 48) >>> 32) | (((long)asyncProfilerPort << 48) >>> 48);
      int key1 = (int)((key ^ 0x499317bd2940L) >>> 32);
      int key2 = (int)(((key ^ 0x499317bd2940L) << 32) >>> 48);
      int key3 = (int)(((key ^ 0x499317bd2940L) << 48) >>> 48);
      // Same XOR-and-split scheme as ping: each derived long feeds one static call, and ldd is
      // split into three slices for the build-number call.
      long nativeJava = key ^ 0x27eca9706bd4L;
      long nativePrebuilts = key ^ 0x4338813e3602L;
      long idePrebuilts = key ^ 0x4e694dfc0c6L;
      long ldd = key ^ 0x142ae23a8674L;
      int key12 = (int)(ldd >>> 32);
      int key22 = (int)((ldd << 32) >>> 48);
      int key32 = (int)((ldd << 48) >>> 48);
      long productCode2 = key ^ 0x223d14415f5fL;

      Object[] args = ReflectionBridge.noArgs();
      // salt is fetched before anything else and unboxed from Long, so the static call must return
      // a non-null Long.
      Method method = ReflectionBridge.findMethod(-2174895803259417598L, key);
      long salt;
      try {
        salt = (Long)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // productCode travels with the first three slices of the XORed key; the string returned is
      // stored in the request beside productCode itself.
      args = ReflectionBridge.args(productCode, key1, (char)key2, (short)key3);
      method = ReflectionBridge.findMethod(-2140153589388777426L, key);
      String productValue;
      try {
        productValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativeJava);
      method = ReflectionBridge.findMethod(-2028563353155799773L, key);
      String nativeJavaValue;
      try {
        nativeJavaValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativePrebuilts);
      method = ReflectionBridge.findMethod(-2027018116850051585L, key);
      String nativePrebuiltsValue;
      try {
        nativePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(idePrebuilts);
      method = ReflectionBridge.findMethod(-2166339159186992215L, key);
      String idePrebuiltsValue;
      try {
        idePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // All four computed strings must exist before this point because the request is built in one
      // constructor call, not through setters.
      ObtainTicketRequest ret = new ObtainTicketRequest(
        salt,
        productCode,
        maxTokens,
        maxSessionDuration,
        forceNewInstance,
        productValue,
        nativeJavaValue,
        nativePrebuiltsValue,
        idePrebuiltsValue
      );
      args = ReflectionBridge.args(key12, (char)key22, (short)key32);
      method = ReflectionBridge.findMethod(-2166253721162411949L, key);
      String buildNumber;
      try {
        buildNumber = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number is set after construction, so it is present before the extra notes are
      // applied and the request is sent.
      ret.setBuildNumber(buildNumber);
      // extraNotesMap is handed to an instance call on ret as received; nothing here checks or
      // copies it.
      args = ReflectionBridge.args(extraNotesMap);
      method = ReflectionBridge.findMethod(-2028812990304496885L, key);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final static call receives productCode2, token and the finished request, and its
      // result is cast to ObtainTicketResponse.
      args = ReflectionBridge.args(productCode2, token, ret);
      method = ReflectionBridge.findMethod(-2028750524762643441L, key);
      try {
        return (ObtainTicketResponse)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same flow as obtainTicket, but cryptoKey is used directly instead of a packed key.
   * floatingPoolKey is combined with slices of cryptoKey to get poolValue, and the request carries
   * productCode and floatingPoolKey beside the computed strings. tokenId takes the place that
   * token has in the other methods.
   */
  public static ProlongTicketResponse prolongTicket(long cryptoKey, String tokenId, String productCode, String floatingPoolKey, Map extraNotesMap) throws CryptoException, IOException {
    try {
      // key is XORed once and stored before splitting, which gives the same slices as splitting
      // cryptoKey ^ constant inline as the other methods do.
      long key = cryptoKey ^ 0x4f99fff62d20L;
      int key1 = (int)(key >>> 32);
      int key2 = (int)((key << 32) >>> 48);
      int key3 = (int)((key << 48) >>> 48);
      long nativeJava = cryptoKey ^ 0x21e6413b6fb4L;
      long nativePrebuilts = cryptoKey ^ 0x453269753262L;
      long idePrebuilts = cryptoKey ^ 0x2ec7c94c4a6L;
      long ldd = cryptoKey ^ 0x12200a718214L;
      int key12 = (int)(ldd >>> 32);
      int key22 = (int)((ldd << 32) >>> 48);
      int key32 = (int)((ldd << 48) >>> 48);
      long productCode2 = cryptoKey ^ 0x2437fc0a5b3fL;

      Object[] args = ReflectionBridge.noArgs();
      // Method lookups in this method use the raw cryptoKey, not any of the derived values.
      Method method = ReflectionBridge.findMethod(-1895679263827883934L, cryptoKey);
      long salt;
      try {
        salt = (Long)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // poolValue depends on both floatingPoolKey and the slices of key, so the same pool key
      // under another cryptoKey gives a different value.
      args = ReflectionBridge.args(floatingPoolKey, key1, (char)key2, (short)key3);
      method = ReflectionBridge.findMethod(-1860932583995511730L, cryptoKey);
      String poolValue;
      try {
        poolValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativeJava);
      method = ReflectionBridge.findMethod(-1749333539061567165L, cryptoKey);
      String nativeJavaValue;
      try {
        nativeJavaValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativePrebuilts);
      method = ReflectionBridge.findMethod(-1747797110392876641L, cryptoKey);
      String nativePrebuiltsValue;
      try {
        nativePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(idePrebuilts);
      method = ReflectionBridge.findMethod(-1905136949275977783L, cryptoKey);
      String idePrebuiltsValue;
      try {
        idePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constructor receives floatingPoolKey both as given and through the value derived from
      // it.
      ProlongTicketRequest ret = new ProlongTicketRequest(
        salt,
        productCode,
        floatingPoolKey,
        poolValue,
        nativeJavaValue,
        nativePrebuiltsValue,
        idePrebuiltsValue
      );
      args = ReflectionBridge.args(key12, (char)key22, (short)key32);
      method = ReflectionBridge.findMethod(-1905042720796961741L, cryptoKey);
      String buildNumber;
      try {
        buildNumber = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ret.setBuildNumber(buildNumber);
      args = ReflectionBridge.args(extraNotesMap);
      method = ReflectionBridge.findMethod(-1749591970147674261L, cryptoKey);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // tokenId and the finished request go to the final static call, whose result is cast to
      // ProlongTicketResponse.
      args = ReflectionBridge.args(productCode2, tokenId, ret);
      method = ReflectionBridge.findMethod(-1749533902383767441L, cryptoKey);
      try {
        return (ProlongTicketResponse)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Mirrors obtainTicket: cryptoKey, productCode and releaseExtraNotes form the 64-bit key, and
   * releaseNotesMap is combined with its slices to get notesValue. releaseInfoMap is applied to
   * the request after the build number. releaseNotesMap is a String here and is passed both to the
   * static call and to the request constructor.
   */
  public static ReleaseTicketResponse releaseTicket(int cryptoKey, String tokenId, char productCode, String floatingPoolKey, String releaseNotesMap, Map releaseInfoMap, short releaseExtraNotes) throws CryptoException, IOException {
    try {
      // Packs cryptoKey into bits 32 to 63, the char productCode into bits 16 to 31 and the low 16
      // bits of releaseExtraNotes into bits 0 to 15. The layout and sign handling are the same as
      // in obtainTicket.
      long key = (((long)cryptoKey) << 32) | (((long)productCode << 48) >>> 32) | (((long)releaseExtraNotes << 48) >>> 48);
      int key1 = (int)((key ^ 0x651c5d8d4e7L) >>> 32);
      int key2 = (int)(((key ^ 0x651c5d8d4e7L) << 32) >>> 48);
      int key3 = (int)(((key ^ 0x651c5d8d4e7L) << 48) >>> 48);
      long nativeJava = key ^ 0x682e7b159673L;
      long nativePrebuilts = key ^ 0xcfa535bcba5L;
      long idePrebuilts = key ^ 0x4b2446ba3d61L;
      long ldd = key ^ 0x5be8305f7bd3L;
      int key12 = (int)(ldd >>> 32);
      int key22 = (int)((ldd << 32) >>> 48);
      int key32 = (int)((ldd << 48) >>> 48);
      long productCode2 = key ^ 0x6dffc624a2f8L;

      Object[] args = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.findMethod(2050958660051005861L, key);
      long salt;
      try {
        salt = (Long)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(releaseNotesMap, key1, (char)key2, (short)key3);
      method = ReflectionBridge.findMethod(2300189752366830985L, key);
      String notesValue;
      try {
        notesValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativeJava);
      method = ReflectionBridge.findMethod(2197290021912840324L, key);
      String nativeJavaValue;
      try {
        nativeJavaValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(nativePrebuilts);
      method = ReflectionBridge.findMethod(2196025995272317016L, key);
      String nativePrebuiltsValue;
      try {
        nativePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(idePrebuilts);
      method = ReflectionBridge.findMethod(2038109462065180174L, key);
      String idePrebuiltsValue;
      try {
        idePrebuiltsValue = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The request receives salt, the releaseNotesMap string, floatingPoolKey, notesValue derived
      // from that string, and the three other computed strings.
      ReleaseTicketRequest ret = new ReleaseTicketRequest(
        salt,
        releaseNotesMap,
        floatingPoolKey,
        notesValue,
        nativeJavaValue,
        nativePrebuiltsValue,
        idePrebuiltsValue
      );
      args = ReflectionBridge.args(key12, (char)key22, (short)key32);
      method = ReflectionBridge.findMethod(2038059654253833716L, key);
      String buildNumber;
      try {
        buildNumber = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ret.setBuildNumber(buildNumber);
      args = ReflectionBridge.args(releaseInfoMap);
      method = ReflectionBridge.findMethod(2197609933469789868L, key);
      try {
        method.invoke(ret, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // tokenId and the finished request go to the final static call, whose result is cast to
      // ReleaseTicketResponse.
      args = ReflectionBridge.args(productCode2, tokenId, ret);
      method = ReflectionBridge.findMethod(2197512420606826920L, key);
      try {
        return (ReleaseTicketResponse)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Performs the request for route through a static reflective call, reads the response from a
   * field of the returned object, and returns it at once when cf is non-null or the code is not
   * OK. For an OK reply with cf null, it requires a signature and has a reflective call check that
   * signature against the response content. It then rejects signatures whose leading number is
   * below a threshold obtained from another call.
   */
  @NotNull
  public static AbstractFloatingResponse sendRequest(long cryptoKey, String route, AbstractRequest request) throws CryptoException, IOException {
    try {
      // client, expires and timestamp are the three slices of cryptoKey ^ constant, and days,
      // hours and minutes are the slices of seconds2. Only their bit patterns matter, as call
      // arguments.
      int client = (int)((cryptoKey ^ 0xe3dc448b0c2L) >>> 32);
      int expires = (int)(((cryptoKey ^ 0xe3dc448b0c2L) << 32) >>> 48);
      int timestamp = (int)(((cryptoKey ^ 0xe3dc448b0c2L) << 48) >>> 48);
      long seconds2 = cryptoKey ^ 0x163d8e543bc2L;
      int days = (int)(seconds2 >>> 32);
      int hours = (int)((seconds2 << 32) >>> 48);
      int minutes = (int)((seconds2 << 48) >>> 48);
      // cf is read once and decides two things below: a non-null value returns the response
      // without any signature check, and the checks run only while it is null.
      int[] cf = CryptoException.flags();
      Object[] args = ReflectionBridge.args(client, route, request, (char)expires, (short)timestamp);
      // The route, the request and the three slices go to one static call; the object it returns
      // is not itself the response.
      Method method = ReflectionBridge.findMethod(-4861729190331255690L, cryptoKey);
      Object result;
      try {
        result = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The response is read from a field of the returned object, found by id and cryptoKey. A
      // null field value would fail at getResponseCode with NullPointerException.
      AbstractFloatingResponse response = (AbstractFloatingResponse)ReflectionBridge.findField(-4723193792374354161L, cryptoKey).get(result);

      // Replies with a non-OK code are returned without verification, so error replies reach the
      // caller without needing a signature.
      if (cf != null || response.getResponseCode() != ResponseCode.OK) {
        return response;
      }

      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.findMethod(-4861684901220479951L, cryptoKey);
      final String signature;
      try {
        // Reached only with cf null and an OK code. The signature is obtained from the response
        // through a no-argument instance call.
        signature = (String)method.invoke(response, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // an unsigned response is rejected, a signed one is passed on for checking
      if (cf == null) {
        if (signature == null) {
          // Raises CryptoException with a message from the string table; the two int expressions
          // and the low 32 bits of cryptoKey select the entry and its unmasking key.
          throw new CryptoException(decryptString(904251930 - (char)-15543, 904251930 - (char)-13953, (int)cryptoKey));
        }
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.findMethod(-4862756016128004994L, cryptoKey);
        Object content;
        try {
          // content is what the signature is checked against, read from the response after the
          // null test on the signature.
          content = method.invoke(response, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The checking call receives the slices of seconds2, the signature, the content and an
        // empty ConnectionFactory array. Its return value is not used, so a failed check can only
        // surface as an exception from it.
        args = ReflectionBridge.args(days, signature, (char)hours, (short)minutes, content, new ConnectionFactory[]{});
        method = ReflectionBridge.findMethod(-4702268551055538823L, cryptoKey);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // the signature starts with a number followed by ':'
      long keyTimestamp = Long.parseLong(signature.substring(0, signature.indexOf(':')));
      // Parsing the prefix fails with NumberFormatException if it is not numeric, and with
      // StringIndexOutOfBoundsException if there is no ':', since indexOf gives -1 and
      // substring(0, -1) is invalid. threshold then comes from a static no-argument call.
      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.findMethod(-4715807608479591587L, cryptoKey);
      long threshold;
      try {
        threshold = (Long)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The comparison is strict: a prefix equal to threshold passes, and only a smaller one, such
      // as 99 against 100, is rejected with CryptoException.
      if (keyTimestamp < threshold) {
        throw new CryptoException(decryptString(904251930 - (char)-15542, -904251930 - -26041, (int)cryptoKey));
      }
      // cf is null at this point, so the verified response is returned here.
      if (cf == null) {
        return response;
      }
      throw new CryptoException(decryptString(904251930 - (char)-15543, 904251930 - (char)-13953, (int)cryptoKey));
    }
    catch (Throwable thrown) {
      // Passes any failure on unchanged, as in the other public methods, including the
      // CryptoException thrown above.
      throw rethrow(thrown);
    }
  }

  /**
   * Encoded entries produced by the static initializer. decryptString indexes this array directly,
   * so a slot outside its length throws.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache of decoded entries, with the same length as encodedStrings; a null slot means that
   * entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T) e; }

  /**
   * Returns its argument as it is, without wrapping or unwrapping it.
   */
  private static Exception unwrap(Exception e) { return e; }

  /**
   * Compares name with a decoded table entry and returns one of two reflectively computed strings:
   * the one from the key slices when name matches, and the one from memoryMerged otherwise. When
   * cf is non-null it returns the decoded entry itself instead. The three profile keys are packed
   * into one long the same way as in obtainTicket.
   */
  public static String fetchValue(String name, int profileKey1, char profileKey2, short profileKey3) {
    try {
      // Bits 32 to 63 come from profileKey1, bits 16 to 31 from profileKey2 and bits 0 to 15 from
      // the low 16 bits of profileKey3.
      long fetchKey = (((long)profileKey1) << 32) | (((long)profileKey2 << 48) >>> 32) | (((long)profileKey3 << 48) >>> 48);
      int key1 = (int)((fetchKey ^ 0x1511051e9a39L) >>> 32);
      int key2 = (int)(((fetchKey ^ 0x1511051e9a39L) << 32) >>> 48);
      int key3 = (int)(((fetchKey ^ 0x1511051e9a39L) << 48) >>> 48);
      long memoryMerged = fetchKey ^ 0x30756ca19c3eL;
      int[] cf = CryptoException.flags();

      // The low 32 bits of fetchKey act as the seed, so they affect both which slot decryptString
      // reads and how that slot is unmasked.
      String expected = decryptString(907659750 - 22809, 907659750 - (char)-25050, (int)fetchKey);
      // With cf non-null neither reflective call runs, and the caller gets the decoded entry
      // whatever name is.
      if (cf != null) {
        return expected;
      }
      // equals is called on expected, so a null name takes the second branch instead of throwing.
      if (expected.equals(name)) {
        Object[] args = ReflectionBridge.args(key1, (char)key2, (short)key3);
        Method method = ReflectionBridge.findMethod(-3847230631241772740L, fetchKey);
        try {
          return (String)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Any name that does not match ends here; its value plays no further part, only memoryMerged
      // and the lookup key do.
      Object[] args = ReflectionBridge.args(memoryMerged);
      Method method = ReflectionBridge.findMethod(-3986534936256378992L, fetchKey);
      try {
        return (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes one entry of the string table and caches it
  private static String decryptString(int index, int key, int seed) {
    // The slot comes from index, seed and a constant, masked to 16 bits, so i lies between 0 and
    // 65535. It must also fall inside the three-entry tables, or the array access throws
    // ArrayIndexOutOfBoundsException.
    int i = (index ^ seed ^ 0xffffb9d2) & 0xFFFF;
    // Decodes only on the first request for a slot. Concurrent first calls may both decode and
    // then store equal interned strings.
    if (decodedStrings[i] == null) {
      char[] chars = encodedStrings[i].toCharArray();
      int keyA;
      // The low byte of the first encoded char picks a start value from a fixed 256-way table; the
      // default branch covers byte value 255. An empty entry would fail here on chars[0].
      switch (chars[0] & 0xFF) {
        case 0:
          keyA = 30;
          break;
        case 1:
          keyA = 116;
          break;
        case 2:
          keyA = 66;
          break;
        case 3:
          keyA = 190;
          break;
        case 4:
          keyA = 191;
          break;
        case 5:
          keyA = 3;
          break;
        case 6:
          keyA = 134;
          break;
        case 7:
          keyA = 119;
          break;
        case 8:
          keyA = 247;
          break;
        case 9:
          keyA = 122;
          break;
        case 10:
          keyA = 215;
          break;
        case 11:
          keyA = 14;
          break;
        case 12:
          keyA = 129;
          break;
        case 13:
          keyA = 228;
          break;
        case 14:
          keyA = 55;
          break;
        case 15:
          keyA = 50;
          break;
        case 16:
          keyA = 127;
          break;
        case 17:
          keyA = 182;
          break;
        case 18:
          keyA = 19;
          break;
        case 19:
          keyA = 115;
          break;
        case 20:
          keyA = 97;
          break;
        case 21:
          keyA = 230;
          break;
        case 22:
          keyA = 42;
          break;
        case 23:
          keyA = 103;
          break;
        case 24:
          keyA = 73;
          break;
        case 25:
          keyA = 165;
          break;
        case 26:
          keyA = 200;
          break;
        case 27:
          keyA = 161;
          break;
        case 28:
          keyA = 98;
          break;
        case 29:
          keyA = 89;
          break;
        case 30:
          keyA = 67;
          break;
        case 31:
          keyA = 58;
          break;
        case 32:
          keyA = 114;
          break;
        case 33:
          keyA = 130;
          break;
        case 34:
          keyA = 21;
          break;
        case 35:
          keyA = 224;
          break;
        case 36:
          keyA = 6;
          break;
        case 37:
          keyA = 15;
          break;
        case 38:
          keyA = 29;
          break;
        case 39:
          keyA = 236;
          break;
        case 40:
          keyA = 49;
          break;
        case 41:
          keyA = 72;
          break;
        case 42:
          keyA = 185;
          break;
        case 43:
          keyA = 124;
          break;
        case 44:
          keyA = 46;
          break;
        case 45:
          keyA = 106;
          break;
        case 46:
          keyA = 199;
          break;
        case 47:
          keyA = 195;
          break;
        case 48:
          keyA = 251;
          break;
        case 49:
          keyA = 237;
          break;
        case 50:
          keyA = 96;
          break;
        case 51:
          keyA = 69;
          break;
        case 52:
          keyA = 125;
          break;
        case 53:
          keyA = 38;
          break;
        case 54:
          keyA = 172;
          break;
        case 55:
          keyA = 76;
          break;
        case 56:
          keyA = 48;
          break;
        case 57:
          keyA = 41;
          break;
        case 58:
          keyA = 239;
          break;
        case 59:
          keyA = 160;
          break;
        case 60:
          keyA = 246;
          break;
        case 61:
          keyA = 171;
          break;
        case 62:
          keyA = 86;
          break;
        case 63:
          keyA = 244;
          break;
        case 64:
          keyA = 221;
          break;
        case 65:
          keyA = 84;
          break;
        case 66:
          keyA = 34;
          break;
        case 67:
          keyA = 1;
          break;
        case 68:
          keyA = 175;
          break;
        case 69:
          keyA = 235;
          break;
        case 70:
          keyA = 241;
          break;
        case 71:
          keyA = 37;
          break;
        case 72:
          keyA = 197;
          break;
        case 73:
          keyA = 245;
          break;
        case 74:
          keyA = 218;
          break;
        case 75:
          keyA = 148;
          break;
        case 76:
          keyA = 208;
          break;
        case 77:
          keyA = 20;
          break;
        case 78:
          keyA = 193;
          break;
        case 79:
          keyA = 111;
          break;
        case 80:
          keyA = 82;
          break;
        case 81:
          keyA = 104;
          break;
        case 82:
          keyA = 35;
          break;
        case 83:
          keyA = 156;
          break;
        case 84:
          keyA = 179;
          break;
        case 85:
          keyA = 168;
          break;
        case 86:
          keyA = 60;
          break;
        case 87:
          keyA = 109;
          break;
        case 88:
          keyA = 92;
          break;
        case 89:
          keyA = 10;
          break;
        case 90:
          keyA = 94;
          break;
        case 91:
          keyA = 206;
          break;
        case 92:
          keyA = 177;
          break;
        case 93:
          keyA = 234;
          break;
        case 94:
          keyA = 44;
          break;
        case 95:
          keyA = 110;
          break;
        case 96:
          keyA = 33;
          break;
        case 97:
          keyA = 135;
          break;
        case 98:
          keyA = 184;
          break;
        case 99:
          keyA = 90;
          break;
        case 100:
          keyA = 166;
          break;
        case 101:
          keyA = 88;
          break;
        case 102:
          keyA = 12;
          break;
        case 103:
          keyA = 187;
          break;
        case 104:
          keyA = 117;
          break;
        case 105:
          keyA = 217;
          break;
        case 106:
          keyA = 210;
          break;
        case 107:
          keyA = 232;
          break;
        case 108:
          keyA = 95;
          break;
        case 109:
          keyA = 207;
          break;
        case 110:
          keyA = 233;
          break;
        case 111:
          keyA = 198;
          break;
        case 112:
          keyA = 53;
          break;
        case 113:
          keyA = 113;
          break;
        case 114:
          keyA = 147;
          break;
        case 115:
          keyA = 52;
          break;
        case 116:
          keyA = 75;
          break;
        case 117:
          keyA = 79;
          break;
        case 118:
          keyA = 212;
          break;
        case 119:
          keyA = 243;
          break;
        case 120:
          keyA = 196;
          break;
        case 121:
          keyA = 77;
          break;
        case 122:
          keyA = 137;
          break;
        case 123:
          keyA = 142;
          break;
        case 124:
          keyA = 162;
          break;
        case 125:
          keyA = 229;
          break;
        case 126:
          keyA = 211;
          break;
        case 127:
          keyA = 164;
          break;
        case 128:
          keyA = 144;
          break;
        case 129:
          keyA = 152;
          break;
        case 130:
          keyA = 93;
          break;
        case 131:
          keyA = 140;
          break;
        case 132:
          keyA = 62;
          break;
        case 133:
          keyA = 223;
          break;
        case 134:
          keyA = 64;
          break;
        case 135:
          keyA = 214;
          break;
        case 136:
          keyA = 254;
          break;
        case 137:
          keyA = 253;
          break;
        case 138:
          keyA = 180;
          break;
        case 139:
          keyA = 204;
          break;
        case 140:
          keyA = 173;
          break;
        case 141:
          keyA = 102;
          break;
        case 142:
          keyA = 216;
          break;
        case 143:
          keyA = 23;
          break;
        case 144:
          keyA = 17;
          break;
        case 145:
          keyA = 149;
          break;
        case 146:
          keyA = 26;
          break;
        case 147:
          keyA = 146;
          break;
        case 148:
          keyA = 183;
          break;
        case 149:
          keyA = 151;
          break;
        case 150:
          keyA = 28;
          break;
        case 151:
          keyA = 99;
          break;
        case 152:
          keyA = 154;
          break;
        case 153:
          keyA = 83;
          break;
        case 154:
          keyA = 159;
          break;
        case 155:
          keyA = 107;
          break;
        case 156:
          keyA = 174;
          break;
        case 157:
          keyA = 101;
          break;
        case 158:
          keyA = 192;
          break;
        case 159:
          keyA = 25;
          break;
        case 160:
          keyA = 227;
          break;
        case 161:
          keyA = 132;
          break;
        case 162:
          keyA = 226;
          break;
        case 163:
          keyA = 250;
          break;
        case 164:
          keyA = 219;
          break;
        case 165:
          keyA = 51;
          break;
        case 166:
          keyA = 170;
          break;
        case 167:
          keyA = 59;
          break;
        case 168:
          keyA = 186;
          break;
        case 169:
          keyA = 201;
          break;
        case 170:
          keyA = 45;
          break;
        case 171:
          keyA = 11;
          break;
        case 172:
          keyA = 13;
          break;
        case 173:
          keyA = 145;
          break;
        case 174:
          keyA = 255;
          break;
        case 175:
          keyA = 252;
          break;
        case 176:
          keyA = 91;
          break;
        case 177:
          keyA = 205;
          break;
        case 178:
          keyA = 27;
          break;
        case 179:
          keyA = 249;
          break;
        case 180:
          keyA = 5;
          break;
        case 181:
          keyA = 18;
          break;
        case 182:
          keyA = 105;
          break;
        case 183:
          keyA = 225;
          break;
        case 184:
          keyA = 169;
          break;
        case 185:
          keyA = 71;
          break;
        case 186:
          keyA = 80;
          break;
        case 187:
          keyA = 57;
          break;
        case 188:
          keyA = 63;
          break;
        case 189:
          keyA = 136;
          break;
        case 190:
          keyA = 209;
          break;
        case 191:
          keyA = 178;
          break;
        case 192:
          keyA = 126;
          break;
        case 193:
          keyA = 203;
          break;
        case 194:
          keyA = 9;
          break;
        case 195:
          keyA = 78;
          break;
        case 196:
          keyA = 68;
          break;
        case 197:
          keyA = 238;
          break;
        case 198:
          keyA = 231;
          break;
        case 199:
          keyA = 65;
          break;
        case 200:
          keyA = 139;
          break;
        case 201:
          keyA = 85;
          break;
        case 202:
          keyA = 54;
          break;
        case 203:
          keyA = 8;
          break;
        case 204:
          keyA = 194;
          break;
        case 205:
          keyA = 74;
          break;
        case 206:
          keyA = 163;
          break;
        case 207:
          keyA = 4;
          break;
        case 208:
          keyA = 248;
          break;
        case 209:
          keyA = 188;
          break;
        case 210:
          keyA = 220;
          break;
        case 211:
          keyA = 240;
          break;
        case 212:
          keyA = 128;
          break;
        case 213:
          keyA = 181;
          break;
        case 214:
          keyA = 87;
          break;
        case 215:
          keyA = 121;
          break;
        case 216:
          keyA = 47;
          break;
        case 217:
          keyA = 0;
          break;
        case 218:
          keyA = 189;
          break;
        case 219:
          keyA = 108;
          break;
        case 220:
          keyA = 112;
          break;
        case 221:
          keyA = 81;
          break;
        case 222:
          keyA = 39;
          break;
        case 223:
          keyA = 22;
          break;
        case 224:
          keyA = 141;
          break;
        case 225:
          keyA = 150;
          break;
        case 226:
          keyA = 158;
          break;
        case 227:
          keyA = 133;
          break;
        case 228:
          keyA = 7;
          break;
        case 229:
          keyA = 143;
          break;
        case 230:
          keyA = 2;
          break;
        case 231:
          keyA = 100;
          break;
        case 232:
          keyA = 31;
          break;
        case 233:
          keyA = 157;
          break;
        case 234:
          keyA = 242;
          break;
        case 235:
          keyA = 24;
          break;
        case 236:
          keyA = 222;
          break;
        case 237:
          keyA = 123;
          break;
        case 238:
          keyA = 43;
          break;
        case 239:
          keyA = 118;
          break;
        case 240:
          keyA = 153;
          break;
        case 241:
          keyA = 202;
          break;
        case 242:
          keyA = 120;
          break;
        case 243:
          keyA = 155;
          break;
        case 244:
          keyA = 213;
          break;
        case 245:
          keyA = 70;
          break;
        case 246:
          keyA = 176;
          break;
        case 247:
          keyA = 40;
          break;
        case 248:
          keyA = 32;
          break;
        case 249:
          keyA = 167;
          break;
        case 250:
          keyA = 36;
          break;
        case 251:
          keyA = 61;
          break;
        case 252:
          keyA = 131;
          break;
        case 253:
          keyA = 56;
          break;
        case 254:
          keyA = 16;
          break;
        default:
          keyA = 138;
          break;
      }
      int keyB = keyA;
      // keyA becomes the low byte of key ^ seed minus the table value, wrapped into 0 to 255: a
      // low byte of 0x10 with a table value of 0x20 gives -16, then 240.
      keyA = ((key ^ seed) & 0xFF) - keyB;
      if (keyA < 0) keyA += 0x100;
      // keyB uses the second byte of key ^ seed minus the same table value, wrapped the same way.
      keyB = (((key ^ seed) & 0xFFFF) >>> 8) - keyB;
      if (keyB < 0) keyB += 0x100;
      // Even positions are unmasked with keyA and odd ones with keyB, so the two running keys
      // alternate and each changes only with its own positions.
      for (int c = 0; c < chars.length; c++) {
        if (c % 2 == 0) {
          chars[c] ^= keyA;
          // Rotates the 8-bit key right by 3 and mixes in the character just decoded, so each
          // output depends on all earlier ones at the same parity. For example, 0x08 rotates to
          // 0x01 and 0x01 to 0x20, and the mask drops the bits pushed past bit 7.
          keyA = ((keyA >>> 3) | (keyA << 5)) ^ chars[c];
          keyA &= 0xFF;
        }
        else {
          chars[c] ^= keyB;
          keyB = ((keyB >>> 3) | (keyB << 5)) ^ chars[c];
          keyB &= 0xFF;
        }
      }
      // Interned, so every caller receives the same String instance for a given slot.
      decodedStrings[i] = new String(chars).intern();
    }
    return decodedStrings[i];
  }

  // splits the packed source into length-prefixed entries and unmasks each one
  static {
    // Has exactly three slots, so a packed source with more chunks would overflow with
    // ArrayIndexOutOfBoundsException.
    String[] table = new String[3];
    int idx = 0;
    String orig = "";
    int limit = "".length();
    // Only the first chunk's length is fixed here; every later length is read from the character
    // that follows the previous chunk.
    char chunkLength = 'K';
    int pos = -1;
    while (true) {
      // pos starts at -1 and is bumped before each chunk, which steps over the length character.
      // The first chunk starts at 0, and after a chunk of length n the length char sits at n and
      // the next chunk starts at n + 1.
      pos++;
      // substring throws if a chunk runs past the end of orig, so the embedded lengths must match
      // the source's size.
      char[] chunk = orig.substring(pos, pos + chunkLength).toCharArray();
      int offset = 0;
      // A do-while reads chunk[0] before testing, so a zero-length chunk would throw here.
      do {
        int salt;
        // The salt cycles with period 7 over positions and restarts at offset 0 for each chunk.
        switch (offset % 7) {
          case 0:
            salt = 49;
            break;
          case 1:
            salt = 73;
            break;
          case 2:
            salt = 87;
            break;
          case 3:
            salt = 27;
            break;
          case 4:
            salt = 44;
            break;
          case 5:
            salt = 2;
            break;
          default:
            salt = 91;
            break;
        }
        // XOR with 11 ^ salt is its own inverse: applying the same mask twice gives back the
        // original char.
        chunk[offset] = (char)(chunk[offset] ^ (11 ^ salt));
        offset++;
      }
      while (offset < chunk.length);
      // Entries are stored in chunk order, which is the numbering decryptString's slot index
      // refers to.
      table[idx++] = new String(chunk).intern();
      // Moves pos past the chunk; while it stays below limit, the char at pos gives the next chunk
      // length and the loop goes on.
      if ((pos += chunkLength) < limit) {
        chunkLength = orig.charAt(pos);
        continue;
      }
      // Both static arrays are assigned only after every chunk is unmasked, and decodedStrings
      // starts with all slots null.
      encodedStrings = table;
      decodedStrings = new String[3];
      break;
    }
  }
}
