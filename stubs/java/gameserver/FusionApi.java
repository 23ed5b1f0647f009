package gameserver;

/** Part of the game-server stand-in: answers the fusion server's paths. */
public class FusionApi implements GameServer.Route {

    @Override
    public String answer(String path, String body) {
        return null;
    }
}
