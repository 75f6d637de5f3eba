/**
 * Static lookups for stage data. Each method builds a new LevelData, forwards the stage id, and
 * returns its answer unchanged, so nothing is cached and every call constructs LevelData again.
 * getStageIds takes no id and returns the array exactly as LevelData gave it, with no copy.
 * Completion, cost, difficulty and reward are all read from LevelData at the moment of the call.
 */
public class TextLookup {
    static int[] getStageIds() {
        LevelData data = new LevelData();
        int[] result = data.getStageIds();
        data = null;
        return result;
    }

    static String getStageDescription(int id) {
        LevelData data = new LevelData();
        String result = data.getStageDescription(id);
        data = null;
        return result;
    }

    static String getStageName(int id) {
        LevelData data = new LevelData();
        String result = data.getStageName(id);
        data = null;
        return result;
    }

    static int getStageCost(int id) {
        LevelData data = new LevelData();
        int result = data.getStageCost(id);
        data = null;
        return result;
    }

    static int getStageDifficulty(int id) {
        LevelData data = new LevelData();
        int result = data.getStageDifficulty(id);
        data = null;
        return result;
    }

    static boolean isStageCompleted(int id) {
        LevelData data = new LevelData();
        boolean result = data.isStageCompleted(id);
        data = null;
        return result;
    }

    static int getStageReward(int id) {
        LevelData data = new LevelData();
        int result = data.getStageReward(id);
        data = null;
        return result;
    }
}
