/*
 * Runs the plug-in end to end inside a ConsoleHost and checks what it prints, with System.out
 * captured in a buffer. A static block makes every https URL answer with the static reply text.
 * Each test starts from a deleted config file and a freshly enabled host, and ends by typing stop,
 * restoring System.out and clearing reply. type() feeds lines and drains the buffer, so each
 * assertion sees only output printed since the previous call.
 */
package ixdator.ec.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ConsoleHost;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job through the console host, which loads the plug-in from target/classes. */
class mainTest {
    /** What the update address answers; null fails as with no network. */
    static String reply;

    static {
        // The factory can be set only once per JVM, hence the static block; returning null for
        // other protocols leaves the JDK's default handlers in place.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public InputStream getInputStream() throws IOException {
                        if (reply == null) {
                            throw new IOException("sin red");
                        }
                        return new ByteArrayInputStream(reply.getBytes());
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    final PrintStream console = System.out;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final File config = new File("plugins/JoinSocialLinks/config.yml");
    ConsoleHost host;

    @BeforeEach
    void start() throws Exception {
        // Deleting it makes enabling write a fresh copy from the bundled defaults, so the edits in
        // reloadReadsEditedConfig do not reach later tests.
        config.delete();
        // Redirected before the host is built because enabling already prints the banner and the
        // update result.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        host = new ConsoleHost(new File("classes"));
    }

    @AfterEach
    void stop() throws Exception {
        // Stopping also clears the listeners held by the static PluginManager; without it, events
        // in later tests would also reach this host's listeners.
        host.type("stop");
        System.setOut(console);
        reply = null;
    }

    /** Types the lines and gives what was printed since the last call. */
    String type(String... lines) throws Exception {
        for (String line : lines) {
            host.type(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    @Test
    void enableShowsBannerWritesConfigAndSurvivesUpdateError() throws Exception {
        // Typing nothing just drains what enabling printed; with reply null the update check hits
        // the IOException, hence the error line.
        String printed = type();
        assertTrue(printed.contains("¡El plugin se ha activado con exito!\n§eby ExampleDev version 1.0"));
        assertTrue(printed.contains("§7[§bJoinSocialLinks§7] §cError al comprobar la actualización."));
        assertTrue(Files.readString(config.toPath()).contains("JoinEventLines"));
    }

    @Test
    void disableShowsItsLine() throws Exception {
        type();
        assertFalse(host.type("stop"));
        assertTrue(type().contains("§7[§bJoinSocialLinks§7] §6 ¡El plugin se ha desactivado correctamente!"));
    }

    @Test
    void updateCheckReportsOnlyAnotherVersion() throws Exception {
        // 1.1 differs from the plug-in's 1.0, so only that pass must print the new-version notice,
        // and neither pass may print an error.
        for (String version : List.of("1.1", "1.0")) {
            // The previous host is stopped so only one plug-in's listeners stay registered, and
            // out is cleared so only the new host's enable output is checked.
            host.type("stop");
            reply = version;
            out.reset();
            host = new ConsoleHost(new File("classes"));
            String printed = type();
            assertEquals(version.equals("1.1"), printed.contains("§cHay una nueva versión disponible.. §e(§7" + version + "§e)"));
            assertFalse(printed.contains("Error"));
        }
    }

    @Test
    void joinScreenAndTitle() throws Exception {
        type();
        // The first 100 lines are one-space messages, then six header lines, one line holding all
        // four link components, two more chat lines and the title.
        List<String> lines = type("join Ana").lines().toList();
        assertEquals(Collections.nCopies(100, "[Ana]  "), lines.subList(0, 100));
        assertEquals(List.of("[Ana] §6▋ §e¡Bienvenido, §bAna§e! §6▋", "[Ana] §7Disfruta de tu estancia en el servidor.",
                "[Ana] §b» §fNuestras redes sociales §b«", "[Ana] §7◉ Haz clic en un enlace para abrirlo.",
                "[Ana] §7◉ Pasa el ratón por encima para ver qué es.", "[Ana] §e◀ ▶"), lines.subList(100, 106));
        for (String link : List.of("web> (§f§aVisita nuestra página web)", "tienda> (§f§6Compra en nuestra tienda)",
                "twitter> (§f§bSíguenos en Twitter)", "discord> (§f§9Únete a nuestro Discord)")) {
            // The Player stub prints a component's click URL in angle brackets and its hover text
            // in parentheses after the text.
            assertTrue(lines.get(106).contains(" <https://example.com/" + link), link);
        }
        assertEquals(List.of("[Ana] §e◀ ▶", "[Ana] §c❤ §f¡Gracias por jugar, Ana! §c❤",
                "[Ana] (título) §6§l¡Bienvenido! | §eAna"), lines.subList(107, 110));
    }

    @Test
    void joinAndLeaveMessages() throws Exception {
        // Each join or quit message goes to every online player and then, without a prefix, to the
        // console, which is why the expected text starts with a newline.
        String printed = type("join Ana", "join Luis", "quit Ana");
        assertTrue(printed.contains("\n§a+ §7Ana ha entrado al servidor\n"));
        assertTrue(printed.contains("\n§a+ §7Luis ha entrado al servidor\n"));
        // Ana is removed from the online list before her quit event, so only Luis and the console
        // receive the leave line.
        assertTrue(printed.endsWith("[Luis] §c- §7Ana ha salido del servidor\n§c- §7Ana ha salido del servidor\n"));
    }

    @Test
    void commandShowsVersionAndRefusesWithoutPermissionOrFromConsole() throws Exception {
        // The op flag makes the Player stub grant Ana every permission, while Luis gets none.
        type("join Ana op", "join Luis");
        assertEquals("[Ana] §7[§bJoinSocialLinks§7] §eLa versión del plugin es§7(1.0) \n", type("Ana /JoinSocialLinks"));
        assertEquals("[Luis] §7[§bJoinSocialLinks§7] §cNo tienes permiso para usar esos comandos!\n", type("Luis /joinsociallinks reload"));
        assertEquals("§cNo puedes utilizar estos comandos en la consola\n", type("JoinSocialLinks reload"));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        type("join Ana op");
        String edited = Files.readString(config.toPath()).replace("PlayerJoinTitle: true", "PlayerJoinTitle: false")
                .replace("ha entrado al servidor", "llegó");
        Files.writeString(config.toPath(), edited);
        assertTrue(type("Ana /JoinSocialLinks reload").contains("reubicada correctamente."));
        // Eva's join must use the reloaded wording and print no title line, which the Player stub
        // marks with "título".
        String printed = type("join Eva");
        assertTrue(printed.contains("\n§a+ §7Eva llegó\n"));
        assertFalse(printed.contains("título"));
    }
}
