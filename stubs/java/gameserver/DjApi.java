package gameserver;

/** Part of the game-server stand-in: answers the DJ server's /djapi paths. */
public class DjApi implements GameServer.Route {

    @Override
    public String answer(String path, String body) {
        return null;
    }
}
