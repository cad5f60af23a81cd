package studio.pridarex.ds.ad;

/**
 * The game's framework; the launcher builds it before the game view.
 */
public class Framework
{
	Application app;

	public Framework(Application app){
		this.app = app;
	}
}
