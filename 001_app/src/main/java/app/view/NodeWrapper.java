package app.view;

	// A Base whose second constructor argument is always false.
	public class NodeWrapper extends Base
	{
      public NodeWrapper (Parent notifyOnSet)
      {
         // notifyOnSet is passed through unchanged. Only the second argument is fixed.
         super (notifyOnSet,false);
      }
	}
