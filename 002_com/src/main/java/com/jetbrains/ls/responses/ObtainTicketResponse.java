package com.jetbrains.ls.responses;

// The licence server's answer to a ObtainTicket request.
public class ObtainTicketResponse extends AbstractFloatingResponse {
}
