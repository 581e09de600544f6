/*
 * Runs the ticket lifecycle against a remote service. obtainTicket, prolongTicket, releaseRemote
 * and ping each build a request lambda that yields a typed response (ObtainTicketResponse,
 * ProlongTicketResponse, ReleaseTicketResponse or PingResponse), hand it to a client object read
 * from a field, and turn the response code into a ticket, a result constant, a boolean or an
 * exception. Almost every step is a reflective call made by bridgeCall, which resolves a method
 * from a numeric id plus a 64-bit flow key; each method derives its per-step keys by XORing that
 * flow key with fixed constants. Whether StringTable.entries() is null, together with the sign of
 * a key, chooses which branch runs in most methods. Log and error texts come from decryptString,
 * which lazily decodes and caches entries of a static table that the static initializer fills once
 * before any decode can run.
 */
package com.intellij.ide.proxy;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.agreement.ClientInfoProvider;
import com.intellij.ide.licensing.ConnectionChecker;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.licensing.TicketHost;
import com.intellij.ide.licensing.TicketService;
import com.intellij.ide.licensing.TicketServiceException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.session.CryptoException;
import com.jetbrains.crypto.session.CryptoProvider;
import com.jetbrains.crypto.session.NotificationOption;
import com.jetbrains.crypto.session.ResponseFormatException;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Except for ping, each method wraps its whole body in a try whose final catch passes the
 * Throwable to sneakyThrow. As a result, checked exceptions raised inside reflective calls reach
 * the caller with their own type even where the signature does not declare them.
 */
public final class TicketSession extends AbstractTicketClient implements TicketService {
  /**
   * Set once in the constructor from a bridged call whose argument list holds a derived key and
   * the object produced by the preceding host call, so those two calls must stay in that order.
   */
  private final int ticketId;
  /**
   * Set once in the constructor from a bridged call on the host, using its own derived key.
   */
  private final AssetSource store;

  /**
   * Every key the constructor needs is flowId XORed with a distinct constant, so one flowId fixes
   * the whole set, and each bridged call below gets a different value.
   */
  public TicketSession(@NotNull long flowId, @NotNull TicketHost host, StringTable strings) {
    // The superclass receives the host, a derived key, and the session the host returns for a
    // second derived key, before any field of this class is assigned.
    super(host, flowId ^ 0x625b0f9a29deL, host.getSession(flowId ^ 0x6b10278bbd08L), strings);
    long ticketSourceKey = flowId ^ 0x50b0f2ae5c4bL;
    long ticketIdKey = flowId ^ 0x7a502627a147L;
    long storeKey = flowId ^ 0x7fdd13a4fa3cL;
    long clientInfoKey = flowId ^ 0x2c4de5fb6027L;
    try {
      // The object returned here is only an intermediate value: it goes straight into the next
      // call, which yields the int stored in ticketId.
      Object ticketSource = bridgeCall(host, ReflectionBridge.args(ticketSourceKey), -6547236553961523965L, flowId);
      ticketId = (Integer) bridgeCall(null, ReflectionBridge.args(ticketIdKey, ticketSource), -6535467702477824403L, flowId);
      store = (AssetSource) bridgeCall(host, ReflectionBridge.args(storeKey), -6464201593342773249L, flowId);
      // The return value is discarded, so this call matters only for its effect. It receives the
      // client name from ClientInfoProvider together with its own key.
      bridgeCall(null, ReflectionBridge.args((String) ClientInfoProvider.getInstance().getName(), clientInfoKey),
                 -6857042606452123192L, flowId);
    }
    catch (Throwable t) {
      // Any Throwable, checked or not, leaves the constructor unchanged, and because of
      // sneakyThrow the constructor needs no throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds a 64-bit flow key from an int, a char and a short, then fetches a string through one
   * bridged call keyed by that flow key XORed with a constant.
   */
  @Override
  protected String decodeString(int keyHigh, char keyMid, short keyLow) {
    try {
      // keyHigh fills bits 32 to 63, keyMid fills bits 16 to 31, and keyLow fills bits 0 to 15;
      // the <<48>>>48 on the short strips its sign extension. For example, keyHigh 1, keyMid 2 and
      // keyLow -1 give 0x1_0002_FFFF.
      long flowId = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      return (String) bridgeCall(null, ReflectionBridge.args(flowId ^ 0x52cf342fb2b3L), -1864040397042407139L, flowId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a string in up to three attempts (primary, fallback, then primary again after a
   * refresh) and stops at the first non-null result, unless a branch below returns earlier.
   */
  public String getTicketInfo(long flowId) {
    try {
      long primaryKey = flowId ^ 0x50551b4c311bL;
      // Splitting is the inverse of the packing in decodeString: high is bits 32 to 63, mid is
      // bits 16 to 31 and low is bits 0 to 15. For example, 0x1_0002_FFFF splits into 1, 2 and
      // 0xFFFF, and the last becomes -1 when cast to short.
      int primaryHigh = (int) (primaryKey >>> 32);
      int primaryMid = (int) (primaryKey << 32 >>> 48);
      int primaryLow = (int) (primaryKey << 48 >>> 48);
      long fallbackKey = flowId ^ 0x341cb0ceaa9cL;
      int fallbackHigh = (int) (fallbackKey >>> 32);
      int fallbackMid = (int) (fallbackKey << 32 >>> 48);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      long refreshKey = flowId ^ 0x191ee4836f0cL;
      // The array is never indexed in this method; only its nullness steers the branches below.
      String[] entries = StringTable.entries();
      // This no-argument call on this object reads the current value that the primary lookup
      // needs; the primary call takes the key as three separate parts with that value between
      // them.
      Object current = bridgeCall(this, ReflectionBridge.noArgs(), 2233273601092103923L, flowId);
      String info = (String) bridgeCall(null, ReflectionBridge.args(primaryHigh, (char) primaryMid, current, (short) primaryLow),
                                        1955660286193628820L, flowId);
      // With a non-negative flowId and a non-null table, a non-null primary result returns at once
      // and a null one is retried through the fallback call. A negative flowId skips the fallback
      // entirely.
      if (flowId >= 0L && entries != null) {
        if (info != null) {
          return info;
        }
        info = (String) bridgeCall(null, ReflectionBridge.args(fallbackHigh, (char) fallbackMid, (short) fallbackLow),
                                   2145929876618105070L, flowId);
      }
      // A null table returns the primary result even when it is null. Otherwise any non-null
      // result ends the method here, and only a null one reaches the refresh below.
      if (entries == null || info != null) {
        return info;
      }
      // Last attempt: an object held in a field of this instance supplies a refreshed value, and
      // the primary call is repeated with it in place of the value read at the start. Its result,
      // null or not, is returned.
      Object holder = ReflectionBridge.findField(1959035824590965500L, flowId).get(this);
      Object refreshed = bridgeCall(holder, ReflectionBridge.args(refreshKey), 1958967515928563068L, flowId);
      return (String) bridgeCall(null, ReflectionBridge.args(primaryHigh, (char) primaryMid, refreshed, (short) primaryLow),
                                 1955660286193628820L, flowId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Finds the current ticket, optionally replaces it with a newly created one, and passes the
   * result to the release call with releaseKey; a missing ticket makes the method a no-op.
   */
  @Override
  public void releaseTicket(long flowId) {
    try {
      // Only the lookup key is passed as three separate parts; every other key is passed whole
      // together with its call's other arguments.
      long lookupKey = flowId ^ 0xa4ad18059faL;
      int lookupHigh = (int) (lookupKey >>> 32);
      int lookupMid = (int) (lookupKey << 32 >>> 48);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long ticketKey = flowId ^ 0x568b5ea83d08L;
      long fallbackKey = flowId ^ 0x274885cd9c6aL;
      long enabledKey = flowId ^ 0x53388be3d5f3L;
      long reuseKey = flowId ^ 0xf8e4b4c6ee0L;
      long sourceKey = flowId ^ 0x4e3ad9932d48L;
      long createKey = flowId ^ 0x59b89f4fb77L;
      long releaseKey = flowId ^ 0x6ff1d9687807L;
      String[] entries = StringTable.entries();
      // The owner object found through the split lookup key is then passed with ticketKey to fetch
      // the ticket.
      Object owner = bridgeCall(null, ReflectionBridge.args(lookupHigh, (char) lookupMid, (short) lookupLow),
                                -1251471229853457528L, flowId);
      Ticket ticket = (Ticket) bridgeCall(null, ReflectionBridge.args(owner, ticketKey), -1198508028288228439L, flowId);

      // When the table is present and the first lookup found nothing, a collection held in a field
      // of this object is asked instead, using fallbackKey.
      if (entries != null && ticket == null) {
        Object tickets = ReflectionBridge.findField(-1708593903939307110L, flowId).get(this);
        ticket = (Ticket) bridgeCall(tickets, ReflectionBridge.args(fallbackKey), -1708666608509157862L, flowId);
      }
      // If neither source found a ticket, the method returns before any release call.
      if (ticket == null) {
        return;
      }

      // When this flag is false, the original ticket is released exactly once by the final call at
      // the end of the method.
      boolean enabled = (Boolean) bridgeCall(null, ReflectionBridge.args(enabledKey), -1299773009957991750L, flowId);
      if (enabled) {
        try {
          Ticket released;
          Object source = entries;
          // The ticket is released as it is only when flowId is non-negative, the table is present
          // and the checker held in a field answers true for reuseKey. In every other case a new
          // ticket is created from a source value with a null third argument, and that ticket is
          // released.
          if (flowId >= 0L && source != null
              && (Boolean) bridgeCall(ReflectionBridge.findField(-1331162824235397397L, flowId).get(this),
                                      ReflectionBridge.args(reuseKey), -1304642582247496121L, flowId)) {
            released = ticket;
          }
          else {
            // The source is read from the ticket only for a non-negative flowId; with a negative
            // flowId the table array stays as the source argument.
            if (flowId >= 0L) {
              source = bridgeCall(ticket, ReflectionBridge.args(sourceKey), -1324346499468270323L, flowId);
            }
            released = (Ticket) bridgeCall(this, ReflectionBridge.args(createKey, source, null), -1325282694635940057L, flowId);
          }
          // On success exactly one release call runs, and the return skips the final release
          // below.
          bridgeCall(this, ReflectionBridge.args(releaseKey, released), -1312294974984750980L, flowId);
          return;
        }
        catch (TicketServiceException e) {
          bridgeCall(this, ReflectionBridge.args(releaseKey, ticket), -1312294974984750980L, flowId);
          if (flowId < 0L || entries != null) {
            return;
          }
        }
      }
      // Reached when the enabled flag is false, or after the handled exception when flowId is
      // non-negative and the table is null.
      bridgeCall(this, ReflectionBridge.args(releaseKey, ticket), -1312294974984750980L, flowId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Clears the current ticket state and then passes the old ticket's id to a receiver, with steps
   * chosen by the sign of flowId and the table.
   */
  @Override
  public void refreshTicket(long flowId) {
    try {
      // idKey, secretKey, resetKey, storeKey, notifyKey and refreshKey are passed whole;
      // releaseKey and listenerKey are split into int, char and short for calls that take them in
      // that form.
      long idKey = flowId ^ 0x74c282fddfd1L;
      long secretKey = flowId ^ 0x4b3fd4aa15b7L;
      long releaseKey = flowId ^ 0x10ef9b64fbc0L;
      int releaseHigh = (int) (releaseKey >>> 32);
      int releaseMid = (int) (releaseKey << 32 >>> 48);
      int releaseLow = (int) (releaseKey << 48 >>> 48);
      long resetKey = flowId ^ 0x74baba1c19bdL;
      long storeKey = flowId ^ 0x550982068a9eL;
      long notifyKey = flowId ^ 0xb1cc53f391bL;
      long listenerKey = flowId ^ 0x7bb4e1017ae6L;
      int listenerHigh = (int) (listenerKey >>> 32);
      int listenerMid = (int) (listenerKey << 32 >>> 48);
      int listenerLow = (int) (listenerKey << 48 >>> 48);
      long refreshKey = flowId ^ 0x35b7eddfd0a5L;
      String[] entries = StringTable.entries();
      // This no-argument call on this object returns the current ticket, which may be null.
      Ticket ticket = (Ticket) bridgeCall(this, ReflectionBridge.noArgs(), 2234113274817425164L, flowId);

      // These String locals shadow the int field ticketId. They stay null only when flowId is
      // non-negative, the table is present and no ticket exists.
      String ticketId = null;
      String ticketKey = null;
      if (flowId < 0L || entries == null || ticket != null) {
        // For a negative flowId the table array itself serves as the argument list of the id
        // getter; otherwise the getter receives idKey.
        Object[] idArgs = flowId < 0L ? entries : ReflectionBridge.args(idKey);
        ticketId = (String) bridgeCall(ticket, idArgs, 2235970248946194324L, flowId);
        ticketKey = (String) bridgeCall(ticket, ReflectionBridge.args(secretKey), 2235902971478533227L, flowId);
      }

      // This call, the reset and the store call with a null value run whatever the branch above
      // did, even when ticketId and ticketKey are still null.
      bridgeCall(this, ReflectionBridge.args(ticketId, releaseHigh, ticketKey, (char) releaseMid, (short) releaseLow),
                 1935546240690032896L, flowId);
      bridgeCall(this, ReflectionBridge.args(resetKey), 2241002802836970586L, flowId);
      bridgeCall(this, ReflectionBridge.args(storeKey, null), 2256567657231682277L, flowId);

      Object receiver = entries;
      // For a non-negative flowId with the table present, a null ticketId ends the method before
      // any notification, while a non-null one triggers the field-held notify call. The receiver
      // for the final call is then fetched from another field-held object with the split
      // listenerKey.
      if (flowId >= 0L) {
        if (receiver != null) {
          if (ticketId == null) {
            return;
          }
          bridgeCall(ReflectionBridge.findField(1932290658540866307L, flowId).get(this), ReflectionBridge.args(notifyKey),
                     2032324980512800214L, flowId);
        }
        receiver = bridgeCall(ReflectionBridge.findField(2242784430509833330L, flowId).get(this),
                              ReflectionBridge.args(listenerHigh, (char) listenerMid, (short) listenerLow),
                              2258944089893140285L, flowId);
      }
      // The final call hands ticketId, which can still be null when the table is null, to the
      // receiver together with refreshKey.
      bridgeCall(receiver, ReflectionBridge.args(ticketId, refreshKey), 1935490703333118203L, flowId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Forwards state unchanged, with a derived key, to a bridged call on an object held in a field.
   * A CredentialsException, like any other failure from that call, leaves through sneakyThrow.
   */
  @Override
  public void clearProxyCredentials(long flowId, ComponentState state) throws CredentialsException {
    try {
      long credentialsKey = flowId ^ 0x3afc2d082006L;
      Object target = ReflectionBridge.findField(-6630175823541308881L, flowId).get(this);
      bridgeCall(target, ReflectionBridge.args(credentialsKey, state), -6550467470676653496L, flowId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Tries to extend a ticket and maps every outcome to a ProlongResult constant read from a static
   * field. The flow key is packed from the three key parts exactly as in decodeString.
   */
  @Override
  @NotNull
  protected ProlongResult prolongTicket(int keyHigh, char keyMid, short keyLow, Ticket ticket) {
    try {
      long flowId = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long idKey = flowId ^ 0x6bed32cd24d9L;
      long checkKey = flowId ^ 0x22588d4a91fcL;
      long prolongableKey = flowId ^ 0x1526b3a3d7f7L;
      long requestKey = flowId ^ 0x2fb4766f159aL;
      long clientKey = flowId ^ 0x649b513181eeL;
      int clientHigh = (int) (clientKey >>> 32);
      int clientMid = (int) (clientKey << 32 >>> 48);
      int clientLow = (int) (clientKey << 48 >>> 48);
      long sendKey = flowId ^ 0xa5dde0f7abL;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      long detailsKey = flowId ^ 0x4836ecb7d8a8L;
      long reportKey = flowId ^ 0x6ddf76d0613cL;
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);
      long expiryKey = flowId ^ 0x45d9a7e28d56L;
      long labelKey = flowId ^ 0x5410649aeebfL;
      String[] entries = StringTable.entries();
      // The ticket id is read before the inner try, so a failure here leaves through the outer
      // catch instead of being turned into a result constant by the handlers below.
      String ticketId = (String) bridgeCall(ticket, ReflectionBridge.args(idKey), -2013148375587263332L, flowId);

      try {
        // The return value of this check is ignored; it can affect the outcome only by throwing,
        // and the catches below then turn the exception into a result constant.
        bridgeCall(null, ReflectionBridge.args(checkKey, ticketId), -2012431861680122206L, flowId);
        boolean prolongable = (Boolean) bridgeCall(ticket, ReflectionBridge.args(prolongableKey), -1988249587195073571L, flowId);
        // A ticket that reports itself as not prolongable returns this constant without sending
        // anything. The same constant replaces an unmatched failure code further down when keyLow
        // is negative.
        if (!prolongable) {
          return (ProlongResult) ReflectionBridge.findField(-1787735104798856256L, flowId).get(null);
        }

        // The checker obtained here is passed to the send call and is used again below to confirm
        // a failed response.
        ResponseChecker checker = (ResponseChecker) bridgeCall(null, ReflectionBridge.noArgs(), -2170985050553520847L, flowId);
        // A boolean field of this request object is read after the send, so the request also
        // carries back state from the exchange.
        ProlongRequest request = new ProlongRequest(this, requestKey, ticketId, ticket);
        Object client = bridgeCall(ReflectionBridge.findField(-2010884028976052358L, flowId).get(this),
                                   ReflectionBridge.args(clientHigh, (char) clientMid, (short) clientLow),
                                   -1994674063712416715L, flowId);
        // The client receives the ticket id, the request and the checker, interleaved with the
        // split sendKey, and returns the typed response.
        ProlongTicketResponse response = (ProlongTicketResponse) bridgeCall(
          client, ReflectionBridge.args(sendHigh, ticketId, (char) sendMid, request, (short) sendLow, checker),
          -2170800979787882498L, flowId);

        Object[] messageArgs = entries;
        // Only a positive keyHigh inspects the response code. With a zero or negative keyHigh the
        // table array is kept as the argument list for the error-message call below.
        if (keyHigh > 0) {
          // A present table plus a code different from this static field's code means failure
          // handling. If the request's boolean field is true, the checker confirms it with the
          // response and a null error, and a confirmed failure returns a fixed constant.
          if (messageArgs != null
              && response.getResponseCode() != (ResponseCode) ReflectionBridge.findField(-1970759145025338357L, flowId).get(null)) {
            boolean handled = ReflectionBridge.findField(-2170834649226554239L, flowId).getBoolean(request);
            if (handled) {
              handled = (Boolean) bridgeCall(checker, ReflectionBridge.args(response, null), -1976221833050227450L, flowId);
            }
            if (handled) {
              return (ProlongResult) ReflectionBridge.findField(-1787536411988293015L, flowId).get(null);
            }
            Object code = response.getResponseCode();
            // With a negative keyLow, a code equal to a second static field still returns that
            // same fixed constant, and any other code is replaced by the not-prolongable constant.
            if (keyLow < 0) {
              if (code == (ResponseCode) ReflectionBridge.findField(-1784218946167056386L, flowId).get(null)) {
                return (ProlongResult) ReflectionBridge.findField(-1787536411988293015L, flowId).get(null);
              }
              code = ReflectionBridge.findField(-1787735104798856256L, flowId).get(null);
            }
            return (ProlongResult) code;
          }
          messageArgs = ReflectionBridge.noArgs();
        }

        // Reached for a positive keyHigh when the table is null or the code matched, and for every
        // non-positive keyHigh.
        String error = (String) bridgeCall(response, messageArgs, -1999566756667409067L, flowId);
        String details = (String) bridgeCall(null, ReflectionBridge.args(detailsKey, response), -1999354659132052944L, flowId);
        // With the table present a null error is shown as an empty string; with a null table the
        // error is passed as it is, null included.
        String shownError = error;
        if (entries != null) {
          shownError = shownError == null ? "" : error;
        }
        // The report call receives a one-element NotificationOption array from a static field, the
        // details text, the shown error and the split reportKey.
        NotificationOption[] options = {(NotificationOption) ReflectionBridge.findField(-1793023556133144567L, flowId).get(null)};
        bridgeCall(null, ReflectionBridge.args(reportHigh, details, (char) reportMid, (short) reportLow, shownError, options),
                   -1999505564604014713L, flowId);

        // The expiry value read from the response is stored on the ticket, and the ticket is
        // handed to a registry obtained from a field before the last constant is returned.
        Object expiry = bridgeCall(response, ReflectionBridge.noArgs(), -2172875770642634123L, flowId);
        bridgeCall(ticket, ReflectionBridge.args(expiry, expiryKey), -2172984574381296821L, flowId);
        Object registry = bridgeCall(ReflectionBridge.findField(-2011115071973375046L, flowId).get(this),
                                     ReflectionBridge.noArgs(), -2012814882371687064L, flowId);
        bridgeCall(registry, ReflectionBridge.args(ticket), -2012611581559393874L, flowId);
        return (ProlongResult) ReflectionBridge.findField(-1787604494303341009L, flowId).get(null);
      }
      catch (CryptoException | ProlongException e) {
        return (ProlongResult) ReflectionBridge.findField(-1787410334093176305L, flowId).get(null);
      }
      catch (Throwable e) {
        StringBuilder builder = new StringBuilder();
        builder.append(decryptString(-849202530 + -(char) -5115, -849202530 + -(char) -17313, (int) flowId));
        String label = (String) bridgeCall(ticket, ReflectionBridge.args(labelKey), -2013220323301318813L, flowId);
        builder.append(label)
          .append(decryptString(-849202530 + -(char) -5114, 849333600 - (char) -11725, (int) flowId))
          .append(ticketId)
          .append(decryptString(-849202530 + -(char) -5117, -849333600 - -(char) -5100, (int) flowId));
        builder.append(e.getClass().getName());
        String message = e.getMessage();

        Object result = entries;
        // Only a non-zero keyMid sets the result to the constant that confirmed failures also
        // return. Logging additionally requires the table, and the exception message is appended
        // only when it is non-null.
        if (keyMid > '\0') {
          if (result != null) {
            if (message != null) {
              builder.append(decryptString(-849202530 + -(char) -5116, 849333600 - (char) -10053, (int) flowId)).append(message);
            }
            ((Logger) ReflectionBridge.findField(-2013952263165894914L, flowId).get(null)).info(builder.toString());
          }
          result = ReflectionBridge.findField(-1787536411988293015L, flowId).get(null);
        }
        return (ProlongResult) result;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends a release request for the given access token and licenseId and reports whether the
   * response code matched the code in a static field. The flow key is packed from the three key
   * parts as in decodeString.
   */
  @Override
  protected boolean releaseRemote(String accessToken, int keyHigh, String licenseId, char keyMid, short keyLow) {
    try {
      long flowId = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long clientKey = flowId ^ 0x6b5b7a658126L;
      int clientHigh = (int) (clientKey >>> 32);
      int clientMid = (int) (clientKey << 32 >>> 48);
      int clientLow = (int) (clientKey << 48 >>> 48);
      long sendKey = flowId ^ 0xf65f6b4f763L;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      String[] entries = StringTable.entries();

      // With the table present, a null access token, a null licenseId when keyMid is non-zero, or
      // an empty licenseId each return false before any request is made.
      Object pending = accessToken;
      if (entries != null) {
        if (accessToken == null) {
          return false;
        }
        if (keyMid > '\0' && licenseId == null) {
          return false;
        }
        pending = licenseId;
        if (((String) pending).isEmpty()) {
          return false;
        }
      }

      try {
        // The client lookup and the send happen only when the table is present.
        if (entries != null) {
          Object client = bridgeCall(ReflectionBridge.findField(-1954588209623840846L, flowId).get(this),
                                     ReflectionBridge.args(clientHigh, (char) clientMid, (short) clientLow),
                                     -1974422433496003331L, flowId);
          // The lambda derives its keys from a fixed constant rather than from flowId, so the
          // state read and the release call get the same keys on every invocation. Only parameters
          // changes between invocations.
          RequestFunction request = (parameters, retry) -> {
            long lambdaKey = 110469828802730L;
            long stateKey = lambdaKey ^ 0x32d256559b43L;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMid = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long releaseKey = lambdaKey ^ 0x2c25ced96550L;
            int releaseHigh = (int) (releaseKey >>> 32);
            int releaseMid = (int) (releaseKey << 32 >>> 48);
            int releaseLow = (int) (releaseKey << 48 >>> 48);
            char releaseMidChar = (char) releaseMid;
            Object state = bridgeCall(this, ReflectionBridge.args(stateHigh, (char) stateMid, (short) stateLow),
                                      8742378460102358528L, lambdaKey);
            return (ReleaseTicketResponse) bridgeCall(
              null, ReflectionBridge.args(releaseHigh, accessToken, releaseMidChar, licenseId, state, parameters, (short) releaseLow),
              8972189639726375259L, lambdaKey);
          };
          char sendMidChar = (char) sendMid;
          // A value built by a bridged call from the literal 1000L is passed as the last send
          // argument, after the split sendKey, the token and the request.
          Object timeout = bridgeCall(null, ReflectionBridge.args(1000L), -2228229292769903403L, flowId);
          pending = bridgeCall(client, ReflectionBridge.args(sendHigh, accessToken, sendMidChar, request, (short) sendLow, timeout),
                               -2227087454295793866L, flowId);
        }
        ReleaseTicketResponse response = (ReleaseTicketResponse) pending;
        // Returns true only when the response code is identical to the code held in this static
        // field.
        return response.getResponseCode() == (ResponseCode) ReflectionBridge.findField(-1986514871122033469L, flowId).get(null);
      }
      catch (Throwable e) {
        Logger logger = (Logger) ReflectionBridge.findField(-1962145748548903370L, flowId).get(null);
        String message = e.getMessage();
        logger.info(decryptString(-432662070 + -(char) -11403, 432662070 + (char) -3861, (int) flowId) + licenseId
                    + decryptString(-432662070 + -(char) -11402, 432662070 + (char) -6964, (int) flowId) + accessToken
                    + decryptString(-432662070 + -(char) -11400, 432793140 - (char) -3641, (int) flowId) + message);
        return false;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks whether the service answers for the access token, using the same client-and-lambda
   * pattern as releaseRemote but with its own keys.
   */
  public boolean ping(String accessToken, long flowId) {
    // These keys are computed from flowId before the try; they are plain arithmetic and cannot
    // throw.
    long checkKey = flowId ^ 0x45efcfd53f81L;
    long clientKey = flowId ^ 0x32c13ae2f93L;
    int clientHigh = (int) (clientKey >>> 32);
    int clientMid = (int) (clientKey << 32 >>> 48);
    int clientLow = (int) (clientKey << 48 >>> 48);
    long sendKey = flowId ^ 0x67129f7f59d6L;
    int sendHigh = (int) (sendKey >>> 32);
    int sendMid = (int) (sendKey << 32 >>> 48);
    int sendLow = (int) (sendKey << 48 >>> 48);
    try {
      // The return of this check is ignored; if it throws, ping returns false.
      bridgeCall(null, ReflectionBridge.args(checkKey, accessToken), 5363506046688000223L, flowId);
      Object client = bridgeCall(ReflectionBridge.findField(5362239140379224327L, flowId).get(this),
                                 ReflectionBridge.args(clientHigh, (char) clientMid, (short) clientLow),
                                 5344674580170744392L, flowId);
      // The lambda uses a fixed key of its own, so the state lookup and ping call keys do not
      // depend on flowId.
      RequestFunction request = (parameters, retry) -> {
        long lambdaKey = 31441567695482L;
        long stateKey = lambdaKey ^ 0x4a321bcba193L;
        int stateHigh = (int) (stateKey >>> 32);
        int stateMid = (int) (stateKey << 32 >>> 48);
        int stateLow = (int) (stateKey << 48 >>> 48);
        long pingKey = lambdaKey ^ 0x2bcff7a5eaaeL;
        Object state = bridgeCall(this, ReflectionBridge.args(stateHigh, (char) stateMid, (short) stateLow),
                                  4864822198079278288L, lambdaKey);
        return (PingResponse) bridgeCall(null, ReflectionBridge.args(accessToken, pingKey, state, parameters),
                                         5067573202738617657L, lambdaKey);
      };
      char sendMidChar = (char) sendMid;
      Object timeout = bridgeCall(null, ReflectionBridge.args(1000L), 5739509198331302496L, flowId);
      Object response = bridgeCall(client, ReflectionBridge.args(sendHigh, accessToken, sendMidChar, request, (short) sendLow, timeout),
                                   5738328876819673475L, flowId);
      // Returns true only when the response code is identical to the code in this static field.
      return ((PingResponse) response).getResponseCode()
             == (ResponseCode) ReflectionBridge.findField(5393926180887210614L, flowId).get(null);
    }
    catch (Throwable e) {
      return false;
    }
  }

  /**
   * Requests a ticket for licenseId and either returns a registered ticket or throws one of
   * PendingState, Task, ReusableTicket or RetryState, chosen by the response contents and the
   * exception raised.
   */
  @Override
  @NotNull
  protected Ticket obtainTicket(String licenseId, Consumer message, long traceId)
    throws PendingState, Task, ReusableTicket, RetryState {
    try {
      // Every step's key is derived up front from traceId. Keys passed to calls that take an int,
      // a char and a short are split here, using the same bit layout as in getTicketInfo.
      long checkKey = traceId ^ 0x7b41a59b7d0fL;
      long clientKey = traceId ^ 0x3d8279e06d1dL;
      int clientHigh = (int) (clientKey >>> 32);
      int clientMid = (int) (clientKey << 32 >>> 48);
      int clientLow = (int) (clientKey << 48 >>> 48);
      long sendKey = traceId ^ 0x59bcf5311b58L;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      long detailsKey = traceId ^ 0x112fc466345bL;
      long reportKey = traceId ^ 0x34c65e018dcfL;
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);
      long createKey = traceId ^ 0x29754362e288L;
      int createHigh = (int) (createKey >>> 32);
      int createMid = (int) (createKey << 32 >>> 48);
      int createLow = (int) (createKey << 48 >>> 48);
      long errorCodeKey = traceId ^ 0x41d4f1cf6276L;
      long internalErrorKey = traceId ^ 0x1487abfcc5f8L;
      long solutionKey = traceId ^ 0x2465a00d208aL;
      long resolveKey = traceId ^ 0x60271640edb3L;
      long resolutionDetailsKey = traceId ^ 0x4e83f15cfbb2L;
      int resolutionDetailsHigh = (int) (resolutionDetailsKey >>> 32);
      int resolutionDetailsMid = (int) (resolutionDetailsKey << 32 >>> 48);
      int resolutionDetailsLow = (int) (resolutionDetailsKey << 48 >>> 48);
      long resolutionTextKey = traceId ^ 0x2c777e84672L;
      int resolutionTextHigh = (int) (resolutionTextKey >>> 32);
      int resolutionTextMid = (int) (resolutionTextKey << 32 >>> 48);
      int resolutionTextLow = (int) (resolutionTextKey << 48 >>> 48);
      long controllingKey = traceId ^ 0x41532fff42d6L;
      int controllingHigh = (int) (controllingKey >>> 32);
      int controllingMid = (int) (controllingKey << 32 >>> 48);
      int controllingLow = (int) (controllingKey << 48 >>> 48);
      long reporterKey = traceId ^ 0x49159dcd3e9bL;
      long clientIdKey = traceId ^ 0x157b559a354eL;
      int clientIdHigh = (int) (clientIdKey >>> 32);
      int clientIdMid = (int) (clientIdKey << 32 >>> 48);
      int clientIdLow = (int) (clientIdKey << 48 >>> 48);
      long firstLineKey = traceId ^ 0x63fb7ca07cb6L;
      long formatKey = traceId ^ 0x3b2a1a0ba0aeL;
      int formatHigh = (int) (formatKey >>> 32);
      int formatMid = (int) (formatKey << 32 >>> 48);
      int formatLow = (int) (formatKey << 48 >>> 48);
      String[] entries = StringTable.entries();

      try {
        // The return value of this check is ignored; if it throws, the matching catch below
        // decides which exception leaves the method.
        bridgeCall(null, ReflectionBridge.args(checkKey, licenseId), 639861871921412689L, traceId);
        Object client = bridgeCall(ReflectionBridge.findField(640846744756792201L, traceId).get(this),
                                   ReflectionBridge.args(clientHigh, (char) clientMid, (short) clientLow),
                                   622103236436648134L, traceId);
        // The send arguments are, in order: high part, licenseId, mid part, the request lambda
        // producing a CryptoProvider, low part, and a checker lambda for that provider.
        Object[] sendArgs = ReflectionBridge.args(
          sendHigh, licenseId, (char) sendMid,
          (RequestFunction<CryptoProvider>) (parameters, retry) -> {
            // Keys inside this lambda come from a fixed constant, so they are the same for every
            // invocation regardless of traceId.
            long lambdaKey = 114796907320550L;
            long stateKey = lambdaKey ^ 0x3ec2a853370fL;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMid = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long countKey = lambdaKey ^ 0x485ba3d92cedL;
            long obtainKey = lambdaKey ^ 0x6ff7e2ba34bbL;
            int obtainHigh = (int) (obtainKey >>> 32);
            int obtainMid = (int) (obtainKey << 32 >>> 48);
            int obtainLow = (int) (obtainKey << 48 >>> 48);
            Object state = bridgeCall(this, ReflectionBridge.args(stateHigh, (char) stateMid, (short) stateLow),
                                      -3089707993958458804L, lambdaKey);
            // A count from this object and an int field of this object are passed along with
            // licenseId, the state, a false flag and parameters.
            int count = (Integer) bridgeCall(this, ReflectionBridge.args(countKey), -3400590876514821147L, lambdaKey);
            ObtainTicketResponse obtained = (ObtainTicketResponse) bridgeCall(
              null, ReflectionBridge.args(licenseId, state, obtainHigh, (char) obtainMid, count,
                                          ReflectionBridge.findField(-3400419162184133255L, lambdaKey).getInt(this), false,
                                          parameters, (short) obtainLow),
              -3400439994039481149L, lambdaKey);
            // The provider stores the response together with whether parameters was non-null.
            boolean withParameters = parameters != null;
            return new CryptoProvider<>(obtained, withParameters);
          },
          (short) sendLow,
          (ResponseChecker<CryptoProvider>) (result, error) -> {
            try {
              long lambdaKey = 96727719422159L;
              // With the table present the floating response is read from a field of the result,
              // and a null result stays null; with a null table the result itself is cast. The
              // check is then delegated to a checker obtained by a bridged call.
              String[] lambdaEntries = StringTable.entries();
              ResponseChecker checker = (ResponseChecker) bridgeCall(null, ReflectionBridge.noArgs(), 3236985460678402050L, lambdaKey);
              Object candidate = result;
              if (lambdaEntries != null) {
                candidate = result == null ? null : ReflectionBridge.findField(3008028650704722114L, lambdaKey).get(result);
              }
              AbstractFloatingResponse floatingResponse = (AbstractFloatingResponse) candidate;
              return (Boolean) bridgeCall(checker, ReflectionBridge.args(floatingResponse, error), 2999402916033245237L, lambdaKey);
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        CryptoProvider provider = (CryptoProvider) bridgeCall(client, sendArgs, 949306363064726285L, traceId);
        ObtainTicketResponse response = (ObtainTicketResponse) ReflectionBridge.findField(612202297218824450L, traceId).get(provider);
        // Boolean.TRUE.equals makes a null or non-Boolean field value count as false.
        boolean ours = Boolean.TRUE.equals(ReflectionBridge.findField(611436575800902810L, traceId).get(provider));

        ResponseCode responseCode = response.getResponseCode();
        ResponseCode successCode = (ResponseCode) ReflectionBridge.findField(600436595186231544L, traceId).get(null);
        // A ticket is built only when the table is present and the code is identical to the
        // success code. The response's error and details are reported first, with a null error
        // shown as an empty string.
        if (entries != null && responseCode == successCode) {
          String error = (String) bridgeCall(response, ReflectionBridge.noArgs(), 626921430465466790L, traceId);
          String details = (String) bridgeCall(null, ReflectionBridge.args(detailsKey, response), 626990591480727235L, traceId);
          String shownError = error == null ? "" : error;
          NotificationOption[] options = {(NotificationOption) ReflectionBridge.findField(859835180416193786L, traceId).get(null)};
          bridgeCall(null, ReflectionBridge.args(reportHigh, details, (char) reportMid, (short) reportLow, shownError, options),
                     626859416012829556L, traceId);

          // Four values from the response plus licenseId and the split createKey go to a factory
          // call on this object, and the new ticket is added to a registry obtained from a field
          // before it is returned.
          Object mainSessionId = bridgeCall(response, ReflectionBridge.noArgs(), 948644478092954318L, traceId);
          long expires = (Long) bridgeCall(response, ReflectionBridge.noArgs(), 948745456688175687L, traceId);
          Object tick = bridgeCall(response, ReflectionBridge.noArgs(), 948920207044970118L, traceId);
          Object issued = bridgeCall(response, ReflectionBridge.noArgs(), 948800516872628293L, traceId);
          Ticket newTicket = (Ticket) bridgeCall(
            this, ReflectionBridge.args(licenseId, mainSessionId, createHigh, expires, tick, (char) createMid, issued, (short) createLow),
            639886379666407658L, traceId);
          Object registry = bridgeCall(ReflectionBridge.findField(640721050048802633L, traceId).get(this),
                                       ReflectionBridge.noArgs(), 640164936828076443L, traceId);
          bridgeCall(registry, ReflectionBridge.args(newTicket), 640247232045604189L, traceId);
          return newTicket;
        }

        // With a null table, anything but the success code throws PendingState. A non-positive
        // traceId reuses the table array as the argument list, and a positive traceId throws
        // unless the code equals a second static field.
        Object[] errorArgs;
        if (entries == null) {
          if (responseCode != successCode) {
            throw new PendingState(response.getMessage());
          }
          errorArgs = ReflectionBridge.noArgs();
        }
        else if (traceId <= 0L) {
          errorArgs = entries;
        }
        else {
          if (response.getResponseCode() != (ResponseCode) ReflectionBridge.findField(627203828134642386L, traceId).get(null)) {
            throw new PendingState(response.getMessage());
          }
          errorArgs = ReflectionBridge.noArgs();
        }

        String error = (String) bridgeCall(response, errorArgs, 948321922115887603L, traceId);
        String internalError = (String) bridgeCall(response, ReflectionBridge.noArgs(), 948421964650584367L, traceId);
        String solution = (String) bridgeCall(response, ReflectionBridge.noArgs(), 948490127881462338L, traceId);

        // For a positive traceId with the table present, error, internalError and solution must
        // all be non-null to reach Task. For a non-positive traceId with the table, error and then
        // solution must be non-null. With a null table only error counts.
        String present = error;
        if (traceId > 0L && entries != null) {
          if (present == null) {
            throw new PendingState(response.getMessage());
          }
          present = internalError;
        }
        if (entries != null) {
          if (present == null) {
            throw new PendingState(response.getMessage());
          }
          present = solution;
        }
        if (present != null) {
          // This Task is thrown inside the same try, so the Task handler below catches it
          // immediately.
          throw new Task(response.getMessage(), error, solution, internalError, ours);
        }
        throw new PendingState(response.getMessage());
      }
      catch (PendingState e) {
        throw new PendingState(e.getMessage());
      }
      catch (Task e) {
        Object client = bridgeCall(ReflectionBridge.findField(640846744756792201L, traceId).get(this),
                                   ReflectionBridge.args(clientHigh, (char) clientMid, (short) clientLow),
                                   622103236436648134L, traceId);
        Object errorCode = bridgeCall(e, ReflectionBridge.args(errorCodeKey), 648135776259538636L, traceId);
        Object internalError = bridgeCall(e, ReflectionBridge.args(internalErrorKey), 948542868710289219L, traceId);
        Object solution = bridgeCall(e, ReflectionBridge.args(solutionKey), 948020292410870930L, traceId);
        Object defaults = ReflectionBridge.findField(611651629526573384L, traceId).get(null);
        Object environment = bridgeCall(null, ReflectionBridge.noArgs(), 721469200912840723L, traceId);
        ResolutionResult resolution = (ResolutionResult) bridgeCall(
          client, ReflectionBridge.args(licenseId, resolveKey, errorCode, internalError, solution, true, null, null, message,
                                        defaults, environment),
          731866486368646962L, traceId);

        String resultTicket;
        // A negative traceId reads the result text from the resolution, using the table array as
        // the argument list.
        if (traceId < 0L) {
          resultTicket = (String) bridgeCall(resolution, entries, 948101083673777115L, traceId);
        }
        else {
          resultTicket = null;
          boolean useDefault = true;
          // With the table present and a true flag from the resolution, a value is read from the
          // resolution details. A zero traceId keeps it as the result, while a positive traceId
          // throws it at once as a ReusableTicket when it is non-null.
          if (entries != null && (Boolean) bridgeCall(resolution, ReflectionBridge.noArgs(), 734020042206260492L, traceId)) {
            Object resolutionDetails = bridgeCall(resolution,
                                                  ReflectionBridge.args(resolutionDetailsHigh, (char) resolutionDetailsMid,
                                                                        (short) resolutionDetailsLow),
                                                  733016928248935289L, traceId);
            resultTicket = (String) bridgeCall(resolutionDetails, ReflectionBridge.noArgs(), 800262148953211121L, traceId);
            if (traceId == 0L) {
              useDefault = false;
            }
            else if (resultTicket != null) {
              throw new ReusableTicket(resultTicket);
            }
          }
          // useDefault stays true except for a zero traceId with that flag set; in that case the
          // resolution's own text replaces the result.
          if (useDefault) {
            resultTicket = (String) bridgeCall(resolution,
                                               ReflectionBridge.args(resolutionTextHigh, (char) resolutionTextMid,
                                                                     (short) resolutionTextLow),
                                               948101083673777115L, traceId);
          }
        }

        // A non-null result is thrown as a new Task with the result in the error slot, keeping the
        // original message, solution, internal error and a controlling flag. A null result becomes
        // a ReusableTicket carrying the Task's message.
        if (resultTicket != null) {
          String taskMessage = e.getMessage();
          String taskSolution = (String) bridgeCall(e, ReflectionBridge.args(solutionKey), 948020292410870930L, traceId);
          String taskInternalError = (String) bridgeCall(e, ReflectionBridge.args(internalErrorKey), 948542868710289219L, traceId);
          boolean controlling = (Boolean) bridgeCall(e, ReflectionBridge.args(controllingHigh, (char) controllingMid,
                                                                              (short) controllingLow),
                                                     648195532765055307L, traceId);
          throw new Task(taskMessage, resultTicket, taskSolution, taskInternalError, controlling);
        }
        throw new ReusableTicket(e.getMessage());
      }
      catch (ServerErrorException e) {
        // The text comes from a no-argument call on the server error and becomes the message of
        // the ReusableTicket.
        String text = (String) bridgeCall(e, ReflectionBridge.noArgs(), 948180528467141976L, traceId);
        throw new ReusableTicket(text);
      }
      catch (ResponseFormatException e) {
        // The reporter comes from the same field-held client object that obtainTicket sends
        // through, fetched with reporterKey.
        ErrorReporter reporter = (ErrorReporter) bridgeCall(ReflectionBridge.findField(640846744756792201L, traceId).get(this),
                                                            ReflectionBridge.args(reporterKey), 615690423874904466L, traceId);
        decryptString(-441443760 - -(char) -28644, -441443760 - -(char) -7997, (int) traceId);

        String firstLine;
        Object clientId = entries;
        // A positive traceId with the table present and no reporter gives no first line. Otherwise
        // clientId is fetched for a positive traceId, or is the table array for any other traceId,
        // and the reporter is also told whether a field value is a ConnectionChecker.
        if (traceId > 0L && entries != null && reporter == null) {
          firstLine = null;
        }
        else {
          if (traceId > 0L) {
            clientId = bridgeCall(ReflectionBridge.findField(640721050048802633L, traceId).get(this),
                                  ReflectionBridge.args(clientIdHigh, (char) clientIdMid, (short) clientIdLow),
                                  610899458412264704L, traceId);
          }
          firstLine = (String) bridgeCall(
            reporter, ReflectionBridge.args(clientId,
                                            ReflectionBridge.findField(640721050048802633L, traceId).get(this) instanceof ConnectionChecker,
                                            firstLineKey),
            614794686966963919L, traceId);
        }

        String solution;
        // Without a first line the solution is a fixed decoded text. With one, the first line plus
        // a decoded suffix is formatted with a second decoded text and wrapped in a decoded prefix
        // and suffix.
        if (firstLine == null) {
          solution = decryptString(-441443760 - -(char) -28643, -441443760 - -31542, (int) traceId);
        }
        else {
          String formatted = (String) bridgeCall(
            null, ReflectionBridge.args(formatHigh, (char) formatMid, (short) formatLow,
                                        firstLine + decryptString(-441443760 - -(char) -28654, 441443760 - 27123, (int) traceId),
                                        decryptString(-441443760 - -(char) -28653, 441443760 - (char) -8554, (int) traceId)),
            948639478976702562L, traceId);
          solution = decryptString(-441443760 - -(char) -28656, -441443760 - -(char) -13665, (int) traceId) + formatted
                     + decryptString(-441443760 - -(char) -28655, -441443760 - -30069, (int) traceId);
        }
        throw new ReusableTicket(solution);
      }
      catch (CryptoException e) {
        // The RetryState keeps the crypto message when there is one; a null message uses the
        // no-argument constructor.
        String text = e.getMessage();
        RetryState retryState;
        if (text != null) {
          retryState = new RetryState(text);
        }
        else {
          retryState = new RetryState();
        }
        throw retryState;
      }
      catch (IOException e) {
        // The solution text comes from NetUtils. An unknown host gets a decoded prefix before its
        // message, and other I/O errors use toString.
        String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(e, false);
        String reason;
        if (e instanceof UnknownHostException) {
          String hostMessage = e.getMessage();
          reason = decryptString(-441443760 - -(char) -28650, -441443760 - -(char) -17144, (int) traceId) + hostMessage;
        }
        else {
          reason = e.toString();
        }
        // initCause keeps the I/O exception as the cause; the cast is needed because initCause
        // returns Throwable.
        throw (ReusableTicket) new ReusableTicket(
          decryptString(-441443760 - -(char) -28649, -441443760 - -(char) -25517, (int) traceId) + licenseId
          + decryptString(-441443760 - -(char) -28652, 441443760 - (char) -7331, (int) traceId) + reason,
          networkErrorSolutionMessage).initCause(e);
      }
      catch (Throwable e) {
        // Any other failure becomes a ReusableTicket naming the licenseId and the message, with
        // the exception class name as the second argument.
        String text = e.getMessage();
        throw new ReusableTicket(
          decryptString(-441443760 - -(char) -28651, 441443760 - (char) -10289, (int) traceId) + licenseId
          + decryptString(-441443760 - -(char) -28647, 441443760 - (char) -12966, (int) traceId) + text,
          e.getClass().getName());
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a checker that answers true only when the response passes the tests below. Its keys
   * come from a fixed constant, not from any caller's key.
   */
  private static <R extends AbstractFloatingResponse> ResponseChecker<R> floatingResponseChecker() {
    return (response, exception) -> {
      try {
        long flowId = 138374647618219L;
        String[] entries = StringTable.entries();
        // With the table present, a null response or one whose code is identical to this static
        // field's code returns false before any getter is called.
        if (entries != null) {
          if (response == null) {
            return false;
          }
          if (response.getResponseCode() == (ResponseCode) ReflectionBridge.findField(-7209885432043996324L, flowId).get(null)) {
            return false;
          }
        }
        // With the table present, three no-argument getters must all return non-null for true;
        // with a null table only the first getter counts.
        String value = (String) bridgeCall(response, ReflectionBridge.noArgs(), -7021842705372777897L, flowId);
        if (entries != null) {
          if (value == null) {
            return false;
          }
          value = (String) bridgeCall(response, ReflectionBridge.noArgs(), -7021953766914684277L, flowId);
          if (value == null) {
            return false;
          }
          value = (String) bridgeCall(response, ReflectionBridge.noArgs(), -7021731676389740058L, flowId);
        }
        return value != null;
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    };
  }

  // Resolves the hidden method by its id and rethrows what the call itself threw
  private static Object bridgeCall(Object target, Object[] args, long methodId, long flowKey) throws Throwable {
    // The Method is looked up again on every call from the id and the flow key; nothing in this
    // method caches it.
    Method method = ReflectionBridge.findMethod(methodId, flowKey);
    try {
      // Call sites that pass a null target work only when the resolved method is static, because
      // invoke ignores the target for static methods.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping matters: it lets catch clauses such as those for CryptoException,
      // TicketServiceException or IOException see the real exception instead of
      // InvocationTargetException.
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int seed, int maskSeed, int flowKey) {
    // The index is the low 16 bits of seed ^ flowKey ^ 0xffffa365. For example, if seed ^ flowKey
    // is 0x0000a367, the XOR gives 0xffff0002 and the mask leaves 2. Callers pass (int) flowId, so
    // only the low 32 bits of a flow key matter.
    int index = (seed ^ flowKey ^ 0xffffa365) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int k;
      // The low byte of the stored string's first character selects k; values 0 to 254 each have a
      // case, and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: k = 47; break;
        case 1: k = 195; break;
        case 2: k = 63; break;
        case 3: k = 42; break;
        case 4: k = 51; break;
        case 5: k = 24; break;
        case 6: k = 146; break;
        case 7: k = 170; break;
        case 8: k = 77; break;
        case 9: k = 216; break;
        case 10: k = 66; break;
        case 11: k = 228; break;
        case 12: k = 104; break;
        case 13: k = 152; break;
        case 14: k = 32; break;
        case 15: k = 38; break;
        case 16: k = 114; break;
        case 17: k = 139; break;
        case 18: k = 202; break;
        case 19: k = 99; break;
        case 20: k = 244; break;
        case 21: k = 217; break;
        case 22: k = 188; break;
        case 23: k = 199; break;
        case 24: k = 211; break;
        case 25: k = 113; break;
        case 26: k = 153; break;
        case 27: k = 164; break;
        case 28: k = 234; break;
        case 29: k = 89; break;
        case 30: k = 12; break;
        case 31: k = 203; break;
        case 32: k = 157; break;
        case 33: k = 178; break;
        case 34: k = 30; break;
        case 35: k = 140; break;
        case 36: k = 94; break;
        case 37: k = 118; break;
        case 38: k = 218; break;
        case 39: k = 65; break;
        case 40: k = 242; break;
        case 41: k = 137; break;
        case 42: k = 62; break;
        case 43: k = 107; break;
        case 44: k = 162; break;
        case 45: k = 19; break;
        case 46: k = 172; break;
        case 47: k = 106; break;
        case 48: k = 27; break;
        case 49: k = 241; break;
        case 50: k = 171; break;
        case 51: k = 186; break;
        case 52: k = 21; break;
        case 53: k = 75; break;
        case 54: k = 190; break;
        case 55: k = 56; break;
        case 56: k = 168; break;
        case 57: k = 69; break;
        case 58: k = 86; break;
        case 59: k = 14; break;
        case 60: k = 125; break;
        case 61: k = 105; break;
        case 62: k = 33; break;
        case 63: k = 145; break;
        case 64: k = 223; break;
        case 65: k = 130; break;
        case 66: k = 167; break;
        case 67: k = 187; break;
        case 68: k = 7; break;
        case 69: k = 135; break;
        case 70: k = 84; break;
        case 71: k = 43; break;
        case 72: k = 232; break;
        case 73: k = 79; break;
        case 74: k = 31; break;
        case 75: k = 74; break;
        case 76: k = 109; break;
        case 77: k = 25; break;
        case 78: k = 189; break;
        case 79: k = 122; break;
        case 80: k = 156; break;
        case 81: k = 236; break;
        case 82: k = 147; break;
        case 83: k = 254; break;
        case 84: k = 121; break;
        case 85: k = 165; break;
        case 86: k = 230; break;
        case 87: k = 173; break;
        case 88: k = 52; break;
        case 89: k = 123; break;
        case 90: k = 209; break;
        case 91: k = 150; break;
        case 92: k = 53; break;
        case 93: k = 208; break;
        case 94: k = 6; break;
        case 95: k = 138; break;
        case 96: k = 126; break;
        case 97: k = 239; break;
        case 98: k = 169; break;
        case 99: k = 119; break;
        case 100: k = 95; break;
        case 101: k = 185; break;
        case 102: k = 22; break;
        case 103: k = 2; break;
        case 104: k = 60; break;
        case 105: k = 9; break;
        case 106: k = 48; break;
        case 107: k = 81; break;
        case 108: k = 240; break;
        case 109: k = 142; break;
        case 110: k = 182; break;
        case 111: k = 85; break;
        case 112: k = 136; break;
        case 113: k = 133; break;
        case 114: k = 219; break;
        case 115: k = 15; break;
        case 116: k = 83; break;
        case 117: k = 184; break;
        case 118: k = 90; break;
        case 119: k = 220; break;
        case 120: k = 26; break;
        case 121: k = 115; break;
        case 122: k = 149; break;
        case 123: k = 23; break;
        case 124: k = 46; break;
        case 125: k = 160; break;
        case 126: k = 151; break;
        case 127: k = 8; break;
        case 128: k = 91; break;
        case 129: k = 54; break;
        case 130: k = 76; break;
        case 131: k = 158; break;
        case 132: k = 132; break;
        case 133: k = 4; break;
        case 134: k = 174; break;
        case 135: k = 247; break;
        case 136: k = 231; break;
        case 137: k = 212; break;
        case 138: k = 248; break;
        case 139: k = 78; break;
        case 140: k = 67; break;
        case 141: k = 179; break;
        case 142: k = 45; break;
        case 143: k = 243; break;
        case 144: k = 97; break;
        case 145: k = 224; break;
        case 146: k = 206; break;
        case 147: k = 103; break;
        case 148: k = 57; break;
        case 149: k = 37; break;
        case 150: k = 5; break;
        case 151: k = 82; break;
        case 152: k = 100; break;
        case 153: k = 235; break;
        case 154: k = 227; break;
        case 155: k = 196; break;
        case 156: k = 141; break;
        case 157: k = 154; break;
        case 158: k = 11; break;
        case 159: k = 238; break;
        case 160: k = 44; break;
        case 161: k = 222; break;
        case 162: k = 180; break;
        case 163: k = 16; break;
        case 164: k = 134; break;
        case 165: k = 73; break;
        case 166: k = 98; break;
        case 167: k = 225; break;
        case 168: k = 207; break;
        case 169: k = 198; break;
        case 170: k = 245; break;
        case 171: k = 58; break;
        case 172: k = 93; break;
        case 173: k = 40; break;
        case 174: k = 210; break;
        case 175: k = 55; break;
        case 176: k = 18; break;
        case 177: k = 87; break;
        case 178: k = 17; break;
        case 179: k = 29; break;
        case 180: k = 200; break;
        case 181: k = 214; break;
        case 182: k = 143; break;
        case 183: k = 0; break;
        case 184: k = 50; break;
        case 185: k = 161; break;
        case 186: k = 117; break;
        case 187: k = 181; break;
        case 188: k = 80; break;
        case 189: k = 159; break;
        case 190: k = 213; break;
        case 191: k = 251; break;
        case 192: k = 111; break;
        case 193: k = 61; break;
        case 194: k = 88; break;
        case 195: k = 193; break;
        case 196: k = 166; break;
        case 197: k = 41; break;
        case 198: k = 68; break;
        case 199: k = 127; break;
        case 200: k = 35; break;
        case 201: k = 237; break;
        case 202: k = 13; break;
        case 203: k = 128; break;
        case 204: k = 194; break;
        case 205: k = 204; break;
        case 206: k = 71; break;
        case 207: k = 144; break;
        case 208: k = 59; break;
        case 209: k = 110; break;
        case 210: k = 116; break;
        case 211: k = 183; break;
        case 212: k = 72; break;
        case 213: k = 131; break;
        case 214: k = 215; break;
        case 215: k = 176; break;
        case 216: k = 226; break;
        case 217: k = 20; break;
        case 218: k = 197; break;
        case 219: k = 129; break;
        case 220: k = 233; break;
        case 221: k = 221; break;
        case 222: k = 70; break;
        case 223: k = 201; break;
        case 224: k = 112; break;
        case 225: k = 252; break;
        case 226: k = 101; break;
        case 227: k = 28; break;
        case 228: k = 49; break;
        case 229: k = 36; break;
        case 230: k = 246; break;
        case 231: k = 1; break;
        case 232: k = 155; break;
        case 233: k = 64; break;
        case 234: k = 10; break;
        case 235: k = 124; break;
        case 236: k = 255; break;
        case 237: k = 96; break;
        case 238: k = 177; break;
        case 239: k = 191; break;
        case 240: k = 250; break;
        case 241: k = 148; break;
        case 242: k = 120; break;
        case 243: k = 175; break;
        case 244: k = 102; break;
        case 245: k = 249; break;
        case 246: k = 205; break;
        case 247: k = 3; break;
        case 248: k = 192; break;
        case 249: k = 253; break;
        case 250: k = 39; break;
        case 251: k = 229; break;
        case 252: k = 108; break;
        case 253: k = 92; break;
        case 254: k = 163; break;
        default: k = 34; break;
      }
      // Both starting keys come from maskSeed ^ flowKey minus k, wrapped into 0 to 255. For
      // example, a low byte of 10 and a k of 47 give 10 - 47 = -37, which wraps to 219.
      int mask = maskSeed ^ flowKey;
      int shift1 = (mask & 0xff) - k;
      if (shift1 < 0) shift1 += 256;
      int shift2 = ((mask & 0xffff) >>> 8) - k;
      if (shift2 < 0) shift2 += 256;
      // Even positions use shift1 and odd positions use shift2, so each key evolves over every
      // second character, starting with the selector character itself.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ shift1);
          // The key is rotated right by 3 within 8 bits and then mixed with the decoded character.
          // For example, a key of 1 becomes 32, and after a decoded 'A' (65) it is 97.
          shift1 = ((shift1 >>> 3 | shift1 << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ shift2);
          shift2 = ((shift2 >>> 3 | shift2 << 5) ^ chars[i]) & 0xff;
        }
      }

      // There is no locking here. Concurrent callers may both decode the same index, and each
      // stores an equal interned string.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * At each call site T is inferred as RuntimeException, so the compiler accepts the throw without
   * a throws clause. The unchecked cast is erased, so the original object is thrown as it is. The
   * return type lets callers write throw sneakyThrow(t) so that the compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the 24 still-encoded table entries built by the static initializer; decryptString reads
   * them by index.
   */
  private static final String[] encodedStrings;
  /**
   * A lazily filled cache with the same size and index order as encodedStrings; each slot is
   * written at most once per decode.
   */
  private static final String[] decodedStrings;

  static {
    // The table is built from two parts, each a sequence of chunks in which every chunk after the
    // first is preceded by one character giving its length.
    String[] table = new String[24];
    int count = 0;
    String data = "";
    int length = "".length();
    // The first chunk of each part has its length set here, since no length character precedes it.
    char chunkLength = '\u0018';
    // position starts at -1 so that the increment at the top of the loop lands on the first chunk,
    // and on later rounds it skips the length character.
    int position = -1;
    int salt = 68;
    boolean lastPart = false;
    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;
      // a chunk shorter than two chars still gets its first char decoded
      boolean decodeFirst = chars.length <= 1;
      while (decodeFirst || pos < chars.length) {
        decodeFirst = false;
        int mask;
        // The mask cycles through seven values by position within the chunk and is combined with
        // the part's salt. For example, position 8 gives 8 % 7 = 1, mask 53, and with salt 68 each
        // such character is XORed with 68 ^ 53 = 113.
        switch (pos % 7) {
          case 0: mask = 5; break;
          case 1: mask = 53; break;
          case 2: mask = 67; break;
          case 3: mask = 23; break;
          case 4: mask = 13; break;
          case 5: mask = 92; break;
          default: mask = 61; break;
        }
        chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
        pos++;
      }
      table[count++] = new String(chars).intern();
      // After a chunk, position points at the next length character; the loop's increment then
      // steps past it.
      position += chunkLength;
      if (position < length) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop ends once the second part has been consumed.
      if (lastPart) {
        break;
      }
      // the second part of the table has its own data and salt
      data = "";
      length = "".length();
      // The second part starts over with its own first-chunk length of 22 and salt 84.
      chunkLength = '\u0016';
      position = -1;
      salt = 84;
      lastPart = true;
    }
    encodedStrings = table;
    // Sized to match the table so that every index decryptString computes for encodedStrings is
    // valid for the cache too.
    decodedStrings = new String[24];
  }
}
