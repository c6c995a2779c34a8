/*
 * Runs the plug-in end to end: each test feeds a script of permission grants, commands and chat to
 * the server stub and checks what it prints. Runs within one test share a temporary plug-in
 * folder, so a later run starts from what an earlier one saved, which is how a restart is
 * modelled.
 */
package me.a83.customprefixes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Player a holds customprefixes.p for each p in perms.
    private String run(String perms, String... lines) throws Exception {
        // With perms "new edit", the script starts with the lines "perm a customprefixes.new" and
        // "perm a customprefixes.edit".
        String script = "perm a customprefixes." + perms.replace(" ", "\nperm a customprefixes.") + "\n" + String.join("\n", lines);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server.run(new StringReader(script), new PrintStream(out, true, UTF_8), folder.getRoot());
        return out.toString(UTF_8);
    }

    @Test
    public void restartKeepsChanges() throws Exception {
        run("new edit delete change prefix.x", "a /newprefix x &cX", "a /editprefix x &9X", "a /delprefix vip", "a /setprefix x");
        // The second run lacks prefix.x, so choosing x fails and lists no prefixes, since vip was
        // deleted. Chat still shows a's saved choice with the edited §9X.
        assertEquals("[a] §6Please define a prefix to use. Valid prefixes are:\n§9X§f <a> hi\n", run("change prefix.vip", "a /setprefix x", "a hi"));
    }

    @Test
    public void commandsCheckPermissionAndInput() throws Exception {
        String out = run("new edit delete", "b /newprefix x X", "b /editprefix vip X", "b /delprefix vip", "b /rlprefixes", "b /setprefix vip", "b /clearprefix",
                "a /newprefix x", "a /newprefix vip X", "a /editprefix vip", "a /editprefix x X", "a /delprefix", "a /delprefix x");
        // b has no permissions, so each of its six commands must report the missing permission;
        // a's lines produce usage and bad-name errors.
        for (String part : new String[] {"s.new)", "s.edit)", "s.delete)", "s.reload)", "s.change)", "s.clear)", "Usage: /newprefix", "already",
                "Usage: /editprefix", "not exist", "Usage: /delprefix", "Can't"}) {
            assertTrue(part, out.contains(part));
        }
    }

    @Test
    public void chatShowsChosenPrefix() throws Exception {
        String out = run("change clear delete prefix.vip", "a /setprefix vip", "a hi", "b hi", "a /clearprefix", "a hi", "a /setprefix vip", "a /delprefix vip", "a hi");
        // Lines sent to a are stripped first. What remains is chat: VIP, then plain after
        // clearing, then plain after the chosen prefix is deleted.
        assertEquals("§6[VIP]§f <a> hi\n<b> hi\n<a> hi\n<a> hi\n", out.replaceAll("\\[a].*\n", ""));
        // Starting once more from the saved state must not throw.
        run("");
    }

    @Test
    public void reloadDropsUnsavedChanges() throws Exception {
        assertTrue(run("new reload change prefix.x", "a /newprefix x X", "a /rlprefixes", "a /setprefix x").endsWith("are:\n"));
    }

    @Test
    public void bannedCommandKicks() throws Exception {
        String out = run("", "a /nigger");
        // Besides the kick, no "Unknown command" reply shows the command was cancelled before
        // dispatch.
        assertTrue(out, out.startsWith("a was kicked: ") && !out.contains("Unknown"));
    }
}
