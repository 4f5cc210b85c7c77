/*
 * Persists and restores the player's game state in Android SharedPreferences: board cells, hand
 * slots, shop item, scores, gold, day and missions, crafted weapons, met NPCs, tutorial triggers,
 * achievements and options. One lazily created instance is loaded key by key with defaults, and
 * game code then copies live state into its fields through saveBoard, savePlayer and saveMissions.
 * saveGame and saveGameOver then write those fields in one saveData commit. Options, skills, gold,
 * achievements, the first-launch flag and the tutorial reset have their own methods that commit at
 * once. Instance methods use the static preferences field, which is set only when loading runs
 * through getInstance.
 */
package com.taltarix.blacksmith.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taltarix.blacksmith.model.mission.MissionGenerator;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.tuesdayengine.activity.MainActivity;

public class LocalUserData {

    /**
     * Cached singleton; reload() clears it so the next getInstance call builds a new object from
     * what is stored.
     */
    private static LocalUserData localUserData;
    private static final String PREFERENCE_NAME = "tq_blacksmith_user";
    /**
     * Assigned by loadLocalUserData and used by every save method, so it is null until the first
     * getInstance call.
     */
    private static SharedPreferences preferences;
    private boolean firstLaunch;

    /**
     * Board cells flattened row by row through getSavedBoardIndex; each entry holds the cell
     * tile's getValueForSave, or 0 for an empty cell.
     */
    public int[] savedBoard = new int[Board.BOARD_COLUMN_NB * Board.BOARD_LINE_NB];
    /**
     * Heat level of each board cell, using the same flat index as savedBoard.
     */
    public int[] savedBurnsSlots = new int[Board.BOARD_COLUMN_NB * Board.BOARD_LINE_NB];
    public int currentScore;
    public int highScore;
    public int gold;
    public int popular;
    public int[] slotsMolt = new int[Player.SLOTS_NUMBER];
    public int[] slotsTile = new int[Player.SLOTS_NUMBER];
    /**
     * Packed shop item: 0 means none, a Molt keeps its save value (up to 3), a Mineral is stored
     * times 10 (up to 50), and an ActionTile times 100; getShopTile unpacks it.
     */
    public int shopSlot;
    public boolean selectedSlot;
    public boolean shouldResumeGame;
    public int currentDay;
    public int goldCurrentDay;
    public int popularCurrentDay;
    public int actionCurrentDay;

    public int bestWeaponSold;
    public int bestWeaponSoldNpc;
    public int bestWeaponSoldGold;
    public boolean isNight;
    /**
     * NPC id of each mission; -1 marks an unused mission slot.
     */
    public int[] missions = new int[Constants.MISSION_NUMBER_MAX];
    /**
     * Packed objective, objectType*100000 + maximumMoves*1000 + minimumLevel; type 2, 15 moves,
     * level 3 gives 215003. The parts stay separable only while minimumLevel is below 1000 and
     * maximumMoves below 100.
     */
    public int[] objectifs = new int[Constants.MISSION_NUMBER_MAX];
    public int[] skills = new int[Skills.values().length];
    /**
     * Sized in the constructor. savePlayer replaces it with the player's array.
     */
    public boolean[] weaponsCrafted;
    public boolean[] npcMeet = new boolean[Npc.values().length];

    /**
     * Defaults to all true on load. saveTriggers replaces it with the tutorial manager's array.
     */
    private boolean[] triggers = new boolean[Constants.TRIGGERS_NUMBER];
    public boolean shouldVibrate;
    public boolean shouldPlaySound;
    public boolean shouldPlayMusic;
    public boolean shouldDisableAds;

    private boolean comboMineral;
    private boolean comboMineralGold;
    public int maxDayReached;

    private boolean divinityWeaponForged;
    private boolean comboWeapon;
    private boolean comboWeapon2;
    private boolean comboWeapon4;
    public int nbWeaponCrafted;

    private int maxGoldDay;
    private boolean maxGoldEver;
    private boolean sellwithOneMoveLeft;
    private int tutoState;
    public boolean canShowRateItPopup;
    public boolean hasShownRateItPopup;

    /**
     * Marks every mission and objective slot as empty with -1 before loading overwrites them.
     */
    private LocalUserData() {
        for (int i = 0; i < Constants.MISSION_NUMBER_MAX; i++) {
            missions[i] = -1;
            objectifs[i] = -1;
        }
        
        // Seven entries per Weapons value, the same count used by the load and save loops over the
        // craft keys.
        weaponsCrafted = new boolean[Weapons.values().length*7];

    }

    /**
     * Loads from preferences only on the first call; later calls return the cached object and
     * ignore the context.
     */
    public static LocalUserData getInstance(Context pContext) {
        if (localUserData == null) {
            localUserData = loadLocalUserData(pContext);
        }
        return localUserData;
    }

    /**
     * Same as the overload above, but takes the context from MainActivity.getInstance() when
     * nothing is cached yet.
     */
    public static LocalUserData getInstance() {
        if (localUserData == null) {
            localUserData = loadLocalUserData(MainActivity.getInstance());
        }
        return localUserData;
    }

    /**
     * Every key is read with a default, so an empty store gives day 1, ACTION_PER_DAY actions,
     * slot values of 1, all triggers true, music, sound and vibration on, and mission slots of -1.
     */
    private static LocalUserData loadLocalUserData(Context pContext) {
        preferences = pContext.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        LocalUserData localUserData = new LocalUserData();
       
        // Stays true until setFirstLaunchDone stores false.
        localUserData.firstLaunch = preferences.getBoolean("firstLaunch", true);
        
        for (int i = 0; i < Board.BOARD_COLUMN_NB * Board.BOARD_LINE_NB; i++) {
            localUserData.setBoard(preferences.getInt("board" + i, 0), i);
            localUserData.setBurnSlots(preferences.getInt("slot" + i, 0), i);
        }
        for (int i = 0; i < Player.SLOTS_NUMBER; i++) {
            // A missing slot key yields 1, not 0.
            localUserData.slotsTile[i] = preferences.getInt("slotsTile" + i, 1);
            localUserData.slotsMolt[i] = preferences
                    .getInt("slotsMolt" + i, 1);
        }
        localUserData.shopSlot = preferences.getInt("shopSlot", 0);
        localUserData.selectedSlot = preferences.getBoolean("selectedSlot",
                true);
        localUserData.currentScore = preferences.getInt("currentScore", 0);
        localUserData.highScore = preferences.getInt("highScore", 0);
        localUserData.gold = preferences.getInt("gold", 0);
        localUserData.popular = preferences.getInt("popular", 0);
        localUserData.shouldResumeGame = preferences.getBoolean(
                "shouldResumeGame", false);
        localUserData.currentDay = preferences.getInt("currentDay", 1);
        localUserData.goldCurrentDay = preferences.getInt("goldCurrentDay", 0);
        localUserData.popularCurrentDay = preferences.getInt(
                "popularCurrentDay", 0);
        localUserData.actionCurrentDay = preferences
                .getInt("actionCurrentDay", Constants.ACTION_PER_DAY);
        localUserData.isNight = preferences.getBoolean("isNight", false);

        for (int i = 0; i < Constants.MISSION_NUMBER_MAX; i++) {
            localUserData.setMission(preferences.getInt("mission" + i, -1), i);
            // A missing objective key yields 0, although the constructor filled -1.
            localUserData.setObjectifs(preferences.getInt("objectif" + i, 0), i);
        }
               
        int skillsNumber = Skills.values().length;
        for (int i = 0; i < skillsNumber; i++) {
            localUserData.setSkill(preferences.getInt("skill" + i, 0), i);
        }
        
        // This loop's length must match the weaponsCrafted size and the loop in saveData, or
        // indexes fall out of range.
        for (int i = 0; i < Weapons.values().length*7; i++) {    
            localUserData.setWeaponCrafted(preferences.getBoolean("craft" + i, false), i);
        }
        localUserData.bestWeaponSold = preferences.getInt("bestWeaponSold", 0);
        localUserData.bestWeaponSoldNpc = preferences.getInt("bestWeaponSoldNpc", 0);
        localUserData.bestWeaponSoldGold = preferences.getInt("bestWeaponSoldGold", 0);

        int lengthNpc = Npc.values().length;
        for (int i = 0; i < lengthNpc ; i++) {
            localUserData.setNpcMeet(preferences.getBoolean("npc" + i, false), i);
        }
        
        for (int i = 0; i < Constants.TRIGGERS_NUMBER; i++) {
            // Triggers not yet stored count as pending (true).
            localUserData.setTrigger(preferences.getBoolean("trigger" + i, true), i);
        }
        
        localUserData.tutoState = preferences.getInt("tutoState", 0);
        

        localUserData.shouldDisableAds = preferences.getBoolean("shouldDisableAds", false);
        localUserData.shouldPlayMusic = preferences.getBoolean("shouldPlayMusic", true);
        localUserData.shouldPlaySound = preferences.getBoolean("shouldPlaySound", true);
        localUserData.shouldVibrate = preferences.getBoolean("shouldVibrate", true);

        
        localUserData.comboMineral = preferences.getBoolean("comboMineral", false);
        localUserData.comboMineralGold = preferences.getBoolean("comboMineralGold", false);
        localUserData.maxDayReached = preferences.getInt("maxDayReached", 0);
        
        localUserData.divinityWeaponForged = preferences.getBoolean("divinityWeaponForged", false);
        localUserData.comboWeapon = preferences.getBoolean("comboWeapon", false);
        localUserData.comboWeapon2 = preferences.getBoolean("comboWeapon2", false);
        localUserData.comboWeapon4 = preferences.getBoolean("comboWeapon4", false);
        localUserData.nbWeaponCrafted = preferences.getInt("nbWeaponCrafted", 0);
        localUserData.maxGoldDay = preferences.getInt("maxGoldDay", 0);
        
        localUserData.maxGoldEver = preferences.getBoolean("maxGoldEver", false);
        localUserData.sellwithOneMoveLeft = preferences.getBoolean("sellwithOneMoveLeft", false);
        
        localUserData.canShowRateItPopup = preferences.getBoolean("canShowRateItPopup", false);
        localUserData.hasShownRateItPopup = preferences.getBoolean("hasShownRateItPopup", false);

        return localUserData;
    }

    /**
     * Writes and commits only tutoState, leaving every other stored value as it is.
     */
    public void reInitTuto() {
        tutoState = 0;
        
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("tutoState", tutoState);        
        editor.commit();
    }

    /**
     * Only drops the cached reference. This object keeps working, but getInstance will return a
     * freshly loaded copy that lacks any unsaved changes made here.
     */
    public void reload() {
        localUserData = null;
    }

    /**
     * The sound, music and vibration flags are written only here; saveData never writes them.
     */
    public void saveOptions() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("shouldPlayMusic", shouldPlayMusic);
        editor.putBoolean("shouldPlaySound", shouldPlaySound);
        editor.putBoolean("shouldVibrate", shouldVibrate);
        editor.commit();
    }
    
    public boolean isFirstLaunch() {
        return firstLaunch;
    }
    
    public void setFirstLaunchDone() {
        firstLaunch = false;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstLaunch", firstLaunch);
        editor.commit();
    }
    
    /**
     * Writes every game-progress field in one commit. Skills, options, achievement records and
     * firstLaunch are not written here.
     */
    private void saveData() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("currentScore", currentScore);        
        editor.putInt("highScore", highScore);
        editor.putInt("gold", gold);
        editor.putInt("popular", popular);
        editor.putBoolean("shouldResumeGame", shouldResumeGame);
        editor.putInt("currentDay", currentDay);
        editor.putInt("goldCurrentDay", goldCurrentDay);
        editor.putInt("popularCurrentDay", popularCurrentDay);
        editor.putInt("actionCurrentDay", actionCurrentDay);
        editor.putBoolean("isNight", isNight);
        
        for (int i = 0; i < Constants.MISSION_NUMBER_MAX; i++) {
            editor.putInt("mission" + i, missions[i]);
            editor.putInt("objectif" + i, objectifs[i]);
        }
       
 
        // Uses savedBoard's length for both arrays, which are created with the same size.
        for (int i = 0, lengthMax = savedBoard.length; i < lengthMax; i++) {

            editor.putInt("board" + i, savedBoard[i]);
            editor.putInt("slot" + i, savedBurnsSlots[i]);
        }
        
        for (int i = 0; i < Player.SLOTS_NUMBER; i++) {
            editor.putInt("slotsTile" + i, slotsTile[i]);
            editor.putInt("slotsMolt" + i, slotsMolt[i]);
        }                
        editor.putInt("shopSlot", shopSlot);
        editor.putBoolean("selectedSlot",selectedSlot);
 
        for (int i = 0; i < Weapons.values().length*7; i++) {           
            editor.putBoolean("craft" + i, weaponsCrafted[i]);
        }
        editor.putInt("nbWeaponCrafted", nbWeaponCrafted);
        
        editor.putInt("bestWeaponSold", bestWeaponSold);
        editor.putInt("bestWeaponSoldNpc", bestWeaponSoldNpc);
        editor.putInt("bestWeaponSoldGold", bestWeaponSoldGold);
        
        for (int i = 0; i < Constants.TRIGGERS_NUMBER; i++) {
            editor.putBoolean("trigger" + i, triggers[i]);
        }
        editor.putInt("tutoState", tutoState);
        
        int lengthNpc = Npc.values().length;
        for (int i = 0; i < lengthNpc ; i++) {
            editor.putBoolean("npc" + i, npcMeet[i]);
        }
        editor.putBoolean("shouldDisableAds", shouldDisableAds);
        editor.putBoolean("canShowRateItPopup", canShowRateItPopup);
        editor.putBoolean("hasShownRateItPopup", hasShownRateItPopup);
        editor.commit();

    }

    /**
     * saveBoard(null, null) zeroes every board cell and heat level but leaves hand slots and the
     * shop item unchanged. saveData then persists the reset.
     */
    public void newGame() {
        shouldResumeGame = false;
        currentScore = 0;
        saveBoard(null, null);
        saveData();
    }
    
    /**
     * Sets and commits only the record matching the achievement type. A type that matches no
     * branch commits an empty edit. SPRINTER and MARATHONIEN share maxDayReached, which is
     * overwritten with getBestScore without comparing it to the stored value.
     */
    public void saveAchievements(Achievement pAchievement) {
        
        
        SharedPreferences.Editor editor = preferences.edit();

        if(pAchievement.getType() == AchievementType.COMBO_MINERAL) {
            comboMineral = true;
            editor.putBoolean("comboMineral",comboMineral);
        } else if(pAchievement.getType() == AchievementType.COMBO_MINERAL_GOLD) {
            comboMineralGold = true;
            editor.putBoolean("comboMineralGold",comboMineralGold);
        } else if(pAchievement.getType() == AchievementType.SPRINTER || pAchievement.getType() == AchievementType.MARATHONIEN) {
            maxDayReached = pAchievement.getBestScore();
            editor.putInt("maxDayReached",maxDayReached);
        } else if(pAchievement.getType() == AchievementType.OH_MY_GOD) {
            divinityWeaponForged = true;
            editor.putBoolean("divinityWeaponForged",divinityWeaponForged);
        } else if(pAchievement.getType() == AchievementType.INGINEER) {
            comboWeapon = true;
            editor.putBoolean("comboWeapon",comboWeapon);
        } else if(pAchievement.getType() == AchievementType.INGINEER_2) {
            comboWeapon2 = true;
            editor.putBoolean("comboWeapon2",comboWeapon2);
        } else if(pAchievement.getType() == AchievementType.INGINEER_4) {
            comboWeapon4 = true;
            editor.putBoolean("comboWeapon4",comboWeapon4);
        } else if(pAchievement.getType() == AchievementType.WHAT_A_DAY) {
            maxGoldDay = pAchievement.getBestScore();
            editor.putInt("maxGoldDay",maxGoldDay);
        } else if(pAchievement.getType() == AchievementType.PICSOU) {
            maxGoldEver = true;
            editor.putBoolean("maxGoldEver", maxGoldEver);
        } else if(pAchievement.getType() == AchievementType.OUF) {
            sellwithOneMoveLeft = true;
            editor.putBoolean("sellwithOneMoveLeft", sellwithOneMoveLeft);
        }
        
        editor.commit();
    }


    /**
     * Copies board, player, missions, triggers and tutorial state into fields, then writes them
     * with one saveData. shouldResumeGame becomes true only when a mission generator is given;
     * otherwise it keeps its previous value. pTutoManager is dereferenced, so it must not be null.
     */
    public void saveGame(Player pPlayer, Board pBoard, ButtonSlot pButtonSlot,
            MissionGenerator pMissionGenerator, TutoManager pTutoManager) {
        
        if (pMissionGenerator != null)
            shouldResumeGame = true;
        saveBoard(pBoard, pButtonSlot);
        savePlayer(pPlayer);
        saveMissions(pMissionGenerator);
        saveTriggers(pTutoManager);
        saveTuto(pTutoManager.tutoState);
        saveData();

    }

    /**
     * Raises highScore when the final score for this day beats it. newGame runs after savePlayer,
     * so the stored currentScore ends up 0 while gold, popularity and crafted weapons persist.
     */
    public void saveGameOver(Player pPlayer, TutoManager pTutoManager,
            int pCurrentDay) {
        shouldResumeGame = false;
        if (ScoreManager.getFinalScore(pPlayer.currentScore, pCurrentDay) > highScore)
            highScore = ScoreManager.getFinalScore(pPlayer.currentScore,
                    pCurrentDay);
        savePlayer(pPlayer);
        saveTriggers(pTutoManager);

        newGame();
    }

    /**
     * Same flow with a precomputed score and the Player singleton; triggers are not refreshed
     * here.
     */
    public void saveGameOver(int pFinalScore) {

        shouldResumeGame = false;
        if (pFinalScore > highScore)
            highScore = pFinalScore;

        savePlayer(Player.getInstance());

        newGame();
    }

    /**
     * Keeps whatever array getTriggers returns; it is written at the next saveData.
     */
    private void saveTriggers(TutoManager pTutoManager) {
        triggers = pTutoManager.getTriggers();
    }
    
    /**
     * Memory only; stored by the next saveData or reInitTuto.
     */
    public void saveTuto(int pTutoState) {
        tutoState = pTutoState;
    }
    
    /**
     * Unpacks shopSlot by range: 0 gives null, 1 to 3 a Molt, up to 50 a Mineral with value
     * shopSlot/10 (40 gives 4), and larger an ActionTile with value shopSlot/100 (200 gives 2).
     */
    public Tile getShopTile() {

        return shopSlot == 0 ? null : shopSlot <= 3 ? new Molt(-1, -1,
                shopSlot) : shopSlot <= 50 ? new Mineral(-1, -1, shopSlot / 10)
                : new ActionTile(-1, -1, shopSlot / 100);

    }

    /**
     * A null pButtonSlot leaves selection, shop and slot fields unchanged. A null pBoard zeroes
     * every cell and heat level.
     */
    public void saveBoard(Board pBoard, ButtonSlot pButtonSlot) {

        if (pButtonSlot != null) {
            selectedSlot = pButtonSlot.isTileSelected;
            // Depends on if shop is in normal mode or not:
            if (pButtonSlot.isInShopMode()) {
                // The multiplier picks the range getShopTile decodes; a Mineral with save value 4
                // becomes 40.
                if (pButtonSlot.shopItem instanceof Mineral)
                    shopSlot = pButtonSlot.shopItem.getValueForSave() * 10;
                else if (pButtonSlot.shopItem instanceof Molt)
                    shopSlot = pButtonSlot.shopItem.getValueForSave();
                else if (pButtonSlot.shopItem instanceof ActionTile)
                    shopSlot = pButtonSlot.shopItem.getValueForSave() * 100;
            } else {
                // 0 tells getShopTile there is no shop item.
                shopSlot = 0;
            }
            for (int i = 0; i < Player.SLOTS_NUMBER; i++) {
                // Both lists must hold at least SLOTS_NUMBER entries.
                slotsTile[i] = pButtonSlot.listOfTiles.get(i).getValueForSave();
                slotsMolt[i] = pButtonSlot.listOfMolt.get(i).getValueForSave();
            }
        }

        if (pBoard != null) {
            // mBoard is indexed [line][column], which getSavedBoardIndex flattens.
            for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
                for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                    if (pBoard.mBoard[i][j] != null
                            && pBoard.mBoard[i][j].associateTile != null)
                        savedBoard[getSavedBoardIndex(i, j)] = pBoard.mBoard[i][j].associateTile
                                .getValueForSave();
                    else
                        savedBoard[getSavedBoardIndex(i, j)] = 0;
                    // For a null cell the heat entry keeps its previous value, while the tile
                    // entry is set to 0 above.
                    if (pBoard.mBoard[i][j] != null)
                        savedBurnsSlots[getSavedBoardIndex(i, j)] = pBoard.mBoard[i][j].heatLevel;

                }
            }
        } else {
            for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
                for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                    savedBoard[getSavedBoardIndex(i, j)] = 0;
                    savedBurnsSlots[getSavedBoardIndex(i, j)] = 0;

                }
            }
        }

    }

    public static int getSavedBoardIndex(int pLine, int pColumn) {
        return Board.BOARD_COLUMN_NB * pLine + pColumn;
    }

    /**
     * Commits gold and all skill levels at once; the in-memory skills array is not updated here.
     */
    public void saveSkills(Player pPlayer) {
        SharedPreferences.Editor editor = preferences.edit();
        gold = pPlayer.gold;
        editor.putInt("gold", gold);
        int skillsNumber = Skills.values().length;
        for (int i = 0; i < skillsNumber; i++) {
            editor.putInt("skill" + i, pPlayer.skills[i]);
        }
        editor.commit();
    }

    /**
     * Updates and commits gold alone, independently of saveData.
     */
    public void saveGold(int pGold) {
        SharedPreferences.Editor editor = preferences.edit();
        gold = pGold;
        editor.putInt("gold", gold);
        editor.commit();
    }

    /**
     * Memory only. The weaponsCrafted and npcMeet arrays are shared by reference, so later changes
     * on the player show here until the next savePlayer.
     */
    public void savePlayer(Player pPlayer) {
        currentScore = pPlayer.currentScore;
        gold = pPlayer.gold;
        popular = pPlayer.popular;
        nbWeaponCrafted = pPlayer.nbWeaponCrafted;
        weaponsCrafted = pPlayer.weaponsCrafted;
        npcMeet = pPlayer.npcMeet;
    }

    /**
     * A null generator leaves day and mission fields unchanged. Otherwise it stores the current
     * day, then marks every slot beyond the list size as empty with -1. The list must not exceed
     * MISSION_NUMBER_MAX.
     */
    private void saveMissions(MissionGenerator pMissionGenerator) {
        if (pMissionGenerator != null) {

            currentDay = pMissionGenerator.day.id;
            goldCurrentDay = pMissionGenerator.day.incomeThisDay;
            popularCurrentDay = pMissionGenerator.day.popularThisDay;
            actionCurrentDay = pMissionGenerator.day.nbActionThisDay;
            isNight = pMissionGenerator.isNight;

            int missionNb = pMissionGenerator.listOfMissions.size();
            for (int i = 0; i < missionNb; i++) {
                missions[i] = pMissionGenerator.listOfMissions.get(i).npc.id;
                // Packs three objective parts into one int; see the objectifs field for the layout
                // and an example.
                objectifs[i] = pMissionGenerator.listOfMissions.get(i).objective.objectType * 100000+
                        pMissionGenerator.listOfMissions.get(i).objective.maximumMoves * 1000 + pMissionGenerator.listOfMissions.get(i).objective.minimumLevel;
                        Log.d("Objectif : ", "Local User Data: " + objectifs[i]);
            }
            for (int i = missionNb; i < Constants.MISSION_NUMBER_MAX; i++) {
                missions[i] = -1;
                objectifs[i] = -1;
            }
        }

    }

    /**
     * Persists through a full saveData, so any other pending in-memory changes are written as
     * well.
     */
    public void disableAds() {
        shouldDisableAds = true;
        saveData();
    }

    /**
     * Resets only scores, gold, popularity, day, night and resume flags; board, missions, weapons
     * and skills keep their values.
     */
    public void resetData() {
        currentScore = 0;
        gold = 0;
        popular = 0;
        shouldResumeGame = false;
        currentDay = 1;
        isNight = false;
        highScore = 0;
        saveData();
    }

    private void setBoard(int pValue, int pIndex) {
        savedBoard[pIndex] = pValue;
    }
    
    private void setNpcMeet(boolean pValue, int pIndex) {
        npcMeet[pIndex] = pValue;
    }

    private void setBurnSlots(int pValue, int pIndex) {
        savedBurnsSlots[pIndex] = pValue;
    }

    private void setMission(int pValue, int pIndex) {
        missions[pIndex] = pValue;
    }
    
    private void setSkill(int pValue, int pIndex) {
        skills[pIndex] = pValue;
    }
    
    private void setObjectifs(int pValue, int pIndex) {
        objectifs[pIndex] = pValue;
    }
    
    private void setWeaponCrafted(boolean pValue, int pIndex) {
        weaponsCrafted[pIndex] = pValue;
    }

    /**
     * Memory only until the next saveData.
     */
    public void saveBestWeapon(Weapon pWeapon, int pNpc,
            int pBestWeaponSoldGold) {
        bestWeaponSold = pWeapon.getValueForSave();
        bestWeaponSoldNpc = pNpc;
        bestWeaponSoldGold = pBestWeaponSoldGold;
    }
    
    private void setTrigger(boolean pValue, int pIndex) {
        triggers[pIndex] = pValue;
    }
    
    /**
     * Returns the live array, so callers' writes change what saveData stores.
     */
    public boolean [] getTriggers() {
        return triggers;        
    }

    public boolean hasDoneComboMineral() {
        return comboMineral;
    }
    
    public boolean hasDoneComboMineralGold() {
        return comboMineralGold;
    }
   
    public int getMaxDayReached() {
        return maxDayReached;
    }  

    public boolean getHasDoneDivineWeapon() {
        return divinityWeaponForged;
    }  
    
    public boolean getHasDoneComboWeapon() {
        return comboWeapon;
    } 
    
    public boolean getHasDoneComboWeapon2() {
        return comboWeapon2;
    } 
    
    public boolean getHasDoneComboWeapon4() {
        return comboWeapon4;
    } 

    public int getMaxSpendInADay() {
        return maxGoldDay;
    } 
    
    public int getWeaponCraftedTotalNumber() {
        return nbWeaponCrafted;
    } 
    
    public boolean getHasReachedMaxGold() {
        return maxGoldEver;
    } 
    
    public boolean getHasSellWeaponJustInTime() {
        return sellwithOneMoveLeft;
    } 
    /**
     * True once the NPC with JOVIPO's id has been marked as met.
     */
    public boolean hasWonTuesday() {
        return npcMeet[Npc.JOVIPO.id];
    }
    
    public int getTutoState() {
        return tutoState;
    }
    
    /**
     * True only when the popup has been allowed and not yet recorded as shown.
     */
    public boolean mustShowRateItPopup() {
        return canShowRateItPopup && !hasShownRateItPopup ;
    }
    
    /**
     * Memory only; persisted by the next saveData.
     */
    public void setCanShowRateItPopup(boolean pValue) {
        canShowRateItPopup = pValue;
    }
}
