package com.jalrorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, played through the stand-in launcher as a user types it. */
class JobsTest {
    @TempDir
    Path gameDir;

    private List<String> play(String... actions) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.run(gameDir, new StringReader(String.join("\n", actions)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    private void config(String difficulties) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/jalrorix.json"), "{\"difficulties\": {" + difficulties + "}}");
    }

    private static final List<String> PICKER = List.of("Choose Your Difficulty", "Current difficulty: Normal", "[1] Easy",
        "[2] Normal  [Selected] (inactive)", "[3] Hard", "[4] Hardcore", "[5] Nightmare");

    @Test
    void firstJoinOpensThePickerOnThe31stTick() throws Exception {
        List<String> shown = play("join Alex", "tick 30", "screen", "tick", "screen");
        assertEquals("No screen is open", shown.get(1));
        assertEquals(PICKER, shown.subList(2, shown.size()));
        assertTrue(Files.readString(gameDir.resolve("config/jalrorix.json")).contains("\"nightmare\""));
    }

    @Test
    void pickingOnTheScreenSetsTheTierAndThePickerStaysClosedOnTheNextJoin() throws Exception {
        List<String> shown = play("join Alex", "tick 31", "click 3", "screen", "restart", "tick 31", "screen");
        assertEquals("[Alex] Difficulty set to Hard.", shown.get(1));
        assertEquals("Current difficulty: Hard", shown.get(3));
        assertEquals(List.of("Alex joined the game", "No screen is open"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    void theLKeyOpensAFreshPickerOnlyWhenNoScreenIsOpen() throws Exception {
        List<String> shown = play("join Alex", "key", "tick", "click 3", "key", "tick", "screen", "close", "key", "tick", "screen");
        assertEquals("[2] Normal  [Selected] (inactive)", shown.get(5));
        assertEquals("[3] Hard  [Selected] (inactive)", shown.get(shown.size() - 3));
    }

    @Test
    void theCommandShowsSetsAndSuggestsTiers() throws Exception {
        assertEquals(List.of("Alex joined the game", "[Alex] Current difficulty: Normal", "[Alex] Difficulty set to Hard.",
                "[Alex] Unknown difficulty: nonsense", "[Alex] Current difficulty: Hard", "easy normal hard hardcore nightmare"),
            play("join Alex", "/difficulty", "/difficulty hard", "/difficulty nonsense", "/difficulty", "tab /difficulty "));
    }

    @Test
    void deathsCountLivesAndTheLastLocksIntoSpectator() throws Exception {
        config("\"nightmare\": {\"damageTakenMultiplier\": 3.0, \"lives\": 2}");
        assertEquals(List.of("[Alex] Difficulty set to Hardcore.", "[Bob] Difficulty set to Nightmare.",
                "[Alex] You are out of lives and now a spectator.", "Alex died and respawned in spectator mode",
                "[Bob] You lost a life! Lives remaining: 1", "Bob died and respawned in survival mode",
                "[Alex] Your difficulty is locked and cannot be changed."),
            play("join Alex", "join Bob", "/difficulty hardcore", "Bob: /difficulty nightmare", "die", "Bob: die", "/difficulty easy").subList(2, 9));
    }

    @Test
    void onlyAnOperatorUnlocksAndLivesStayAsTheyWere() throws Exception {
        List<String> shown = play("join Alex", "join Bob", "/difficulty hardcore", "die", "Bob: /difficulty unlock Alex", "op Bob",
            "Bob: /difficulty unlock Alex", "Bob: /difficulty unlock Zed", "key", "tick", "screen");
        assertEquals("[Bob] Unknown or incomplete command: difficulty unlock Alex", shown.get(5));
        assertEquals("[Bob] Alex's difficulty has been unlocked.", shown.get(6));
        assertEquals("[Bob] No player was found", shown.get(7));
        assertEquals(List.of("[1] Easy", "Lives remaining: 0"), List.of(shown.get(10), shown.get(shown.size() - 1)));
    }

    @Test
    void damageTakenFollowsEachPlayersTierThroughTheMixin() throws Exception {
        assertEquals(List.of("Alex took 4.0 damage", "Alex took 2.0 damage", "Bob took 8.0 damage"),
            play("join Alex", "join Bob", "damage 4", "/difficulty easy", "damage 4", "Bob: /difficulty hard", "Bob: damage 4")
                .stream().filter(line -> line.contains("took")).toList());
    }

    @Test
    void statsModAsksForTheTiersMultipliers() throws Exception {
        assertEquals("Alex: xp 0.01, drop luck 0.1, stat points 25.0", play("join Alex", "/difficulty despair", "stats").get(2));
    }

    @Test
    void anEditedConfigCountsOnTheNextStartAndABrokenOneGivesTheDefaults() throws Exception {
        config("\"easy\": {\"xpMultiplier\": 2.5, \"dropLuckMultiplier\": 0.5, \"statPointMultiplier\": 4.0}");
        assertEquals("Alex: xp 2.5, drop luck 0.5, stat points 4.0", play("join Alex", "/difficulty easy", "stats").get(2));
        Files.writeString(gameDir.resolve("config/jalrorix.json"), "{ broken");
        assertEquals("Alex: xp 0.7, drop luck 0.5, stat points 1.0", play("join Alex", "stats").get(1));
    }

    @Test
    void playersKeepTierLivesAndLockAcrossRestartsAndRuns() throws Exception {
        List<String> first = play("join Alex", "join Bob", "/difficulty hardcore", "die", "Bob: /difficulty hard", "restart",
            "/difficulty easy", "Bob: /difficulty");
        assertEquals(List.of("[Alex] Your difficulty is locked and cannot be changed.", "[Bob] Current difficulty: Hard"),
            first.subList(first.size() - 2, first.size()));
        List<String> second = play("join Alex", "tick 31", "screen", "key", "tick", "screen");
        assertEquals("No screen is open", second.get(1));
        assertEquals(List.of("Current difficulty: Hardcore", "Lives remaining: 0", "Your difficulty is locked and cannot be changed."),
            List.of(second.get(3), second.get(9), second.get(10)));
    }
}
