/*
 * Carries the parameters of a ticket request to the licence server on top of the shared request
 * fields; every value is fixed at construction.
 */
package com.jetbrains.ls.requests;

// Asks the licence server for a floating-licence ticket.
public class ObtainTicketRequest extends AbstractRequest {
  private final String productCode;
  private final int maxTokens;
  private final int maxSessionDuration;
  private final boolean forceNewInstance;
  private final String[] details;

  public ObtainTicketRequest(long salt, String productCode, int maxTokens, int maxSessionDuration, boolean forceNewInstance,
                             String first, String second, String third, String fourth) {
    super(salt);
    this.productCode = productCode;
    this.maxTokens = maxTokens;
    this.maxSessionDuration = maxSessionDuration;
    this.forceNewInstance = forceNewInstance;
    // The four trailing strings are kept in argument order as details[0] to details[3].
    this.details = new String[]{first, second, third, fourth};
  }
}
