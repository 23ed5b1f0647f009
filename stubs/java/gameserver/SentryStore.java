package gameserver;

/** Part of the game-server stand-in: answers Sentry's store path. */
public class SentryStore implements GameServer.Route {

    @Override
    public String answer(String path, String body) {
        return null;
    }
}
