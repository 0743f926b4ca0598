package fr.belbenix.wanted;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;

import standin.Server;

public class WantedTest {

    private static final File BOUNTIES = new File("plugins/wanted/bounties.yml");
    /**
     * Bob's offline-mode UUID, built the way Server.offlineId builds it; bounties.yml keys its
     * entries by this string.
     */
    private static final String BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(UTF_8)).toString();

    // lance le serveur de stubs/ sans primes, avec Alice (100) et Bob en ligne, puis ces lignes;
    // rend ce qu'il affiche
    private static String run(String... lines) throws Exception {
        // Deleting both files keeps one test's bounties out of the next; saveDefaultConfig copies
        // config.yml again on enable.
        BOUNTIES.delete();
        new File("plugins/wanted/config.yml").delete();
        String input = "join Alice\njoin Bob\ngive Alice 100\n" + String.join("\n", lines);
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes(UTF_8)));
        // UTF-8 on both sides keeps the § of the colour codes intact when the output is decoded.
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            // Each call makes a new Server and enables the plug-in again, so Main's static economy
            // is replaced and balances restart at zero.
            Server.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        return out.toString(UTF_8);
    }

    private static String bounties() throws Exception {
        return Files.readString(BOUNTIES.toPath());
    }

    @Test
    public void wantedTakesTheMoneyAndAddsUpTheBounty() throws Exception {
        // Alice's 100 minus 30 and 20 leaves 50.0, and the two postings add up to a single 50.0
        // entry.
        String out = run("Alice /wanted Bob 30", "Alice /wanted Bob 20");
        assertTrue(out.contains("[Alice] §aYou have 50.0 left."));
        assertTrue(out.contains("[Bob] §3The bounty now amounts to 50.0."));
        assertEquals(BOB + ": 50.0\n", bounties());
    }

    @Test
    public void wantedRefusesAnAmountOverTheMoneyOrNotAboveZero() throws Exception {
        // 500 exceeds the 100 balance and 0 is not above zero; exactly 100 is accepted and leaves
        // 0.0.
        String out = run("Alice /wanted Bob 500", "Alice /wanted Bob 0", "Alice /wanted Bob 100");
        assertTrue(out.contains("[Alice] §cYou can't put a bounty of 500."));
        assertTrue(out.contains("[Alice] §cYou can't put a bounty of 0."));
        assertTrue(out.contains("[Alice] §aYou have 0.0 left."));
    }

    @Test
    public void wantedShowsTheUsageForNoNumberOrAPlayerNotOnline() throws Exception {
        String out = run("Alice /wanted Bob abc", "Alice /wanted Carol 10");
        // The whole output is these two usage lines, so the join and give lines print nothing, and
        // bounties.yml stays as empty as when it was created.
        assertEquals("[Alice] /wanted <player> <amount>\n".repeat(2), out);
        assertEquals("", bounties());
    }

    @Test
    public void listBountiesLeavesOutZeroAndNamesOfflinePlayers() throws Exception {
        // Carol's 10 is set to zero and left out of the list; Bob has quit, yet his name is still
        // listed.
        String out = run("join Carol", "Alice /wanted Bob 30", "Alice /wanted Carol 10", "Alice /delbounty Carol",
                "quit Bob", "Alice /listbounties");
        assertTrue(out.endsWith("[Alice] §aOpen bounties:\n[Alice] §aBob : 30.0\n"));
    }

    @Test
    public void delBountySetsItToZeroAndNobodyWinsIt() throws Exception {
        String out = run("Alice /wanted Bob 30", "Alice /delbounty Bob", "kill Alice Bob");
        assertTrue(out.contains("[Bob] §3The bounty on Bob is set to zero."));
        assertFalse(out.contains("won"));
        // delbounty keeps Bob's entry at 0.0 instead of removing it.
        assertEquals(BOB + ": 0.0\n", bounties());
    }

    @Test
    public void killPaysTheKillerOnceAndClearsTheBounty() throws Exception {
        // Alice goes from 100 to 70, gets 30 back from the first kill, and ends at 0.0 after
        // posting 100, so the second kill paid nothing. The bounty reads 100.0, so the first kill
        // cleared the old 30.
        String out = run("Alice /wanted Bob 30", "kill Alice Bob", "kill Alice Bob", "Alice /wanted Bob 100");
        assertTrue(out.contains("[Bob] §3Alice wins the bounty of 30.0."));
        assertTrue(out.contains("[Alice] §aYou have 0.0 left."));
        assertTrue(out.contains("[Alice] §3The bounty now amounts to 100.0."));
    }

    @Test
    public void suicideOrKillWithoutBountyPaysNothing() throws Exception {
        String out = run("Alice /wanted Bob 30", "kill Bob Bob", "kill Bob Alice");
        assertFalse(out.contains("won"));
        // Neither Bob killing himself nor Bob killing Alice, who has no bounty, changes Bob's
        // 30.0.
        assertEquals(BOB + ": 30.0\n", bounties());
    }

    @Test
    public void consoleCommandIsRefused() throws Exception {
        // The console prints without a [name] prefix, so this refusal is the only output.
        assertEquals("§cOnly a player can use this command.\n", run("console /listbounties"));
    }
}
