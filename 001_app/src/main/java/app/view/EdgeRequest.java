/*
 * Bundles one edge's source and target endpoints with its directed and reversed flags in a mutable
 * holder.
 */
package app.view;

final class EdgeRequest {

  SourceEndpoint source;

  TargetEndpoint target;

  boolean isDirected;

  boolean isReversed;

  EdgeRequest(SourceEndpoint source, TargetEndpoint target, boolean isDirected,
      boolean isReversed) {
    this.source = source;
    this.target = target;
    this.isDirected = isDirected;
    this.isReversed = isReversed;
  }

}
