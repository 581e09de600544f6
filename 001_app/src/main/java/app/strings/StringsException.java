package app.strings;

/** Failure raised by the string and code helpers; unchecked, as DateCodes catches it where nothing declares it. */
public class StringsException extends RuntimeException {
  public StringsException(String message) {
    super(message);
  }
}
