package Main;

/**
 * The level list screen; GameCanvas builds one at start.
 */
final class LevelListScreen {
}
