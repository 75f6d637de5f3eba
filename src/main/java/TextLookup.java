public class TextLookup {
    static int[] loadTable() {
        LevelData data = new LevelData();
        int[] result = data.getStageIds();
        data = null;
        return result;
    }

    static String getText(int id) {
        LevelData data = new LevelData();
        String result = data.getStageDescription(id);
        data = null;
        return result;
    }

    static String getLabel(int id) {
        LevelData data = new LevelData();
        String result = data.getStageName(id);
        data = null;
        return result;
    }

    static int getValue(int id) {
        LevelData data = new LevelData();
        int result = data.getStageCost(id);
        data = null;
        return result;
    }

    static int getOffset(int id) {
        LevelData data = new LevelData();
        int result = data.getStageDifficulty(id);
        data = null;
        return result;
    }

    static boolean isEnabled(int id) {
        LevelData data = new LevelData();
        boolean result = data.isStageCompleted(id);
        data = null;
        return result;
    }

    static int getLength(int id) {
        LevelData data = new LevelData();
        int result = data.getStageReward(id);
        data = null;
        return result;
    }
}
