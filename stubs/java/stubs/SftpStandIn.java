package stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in, not part of the service: the MyBank reconciliation SFTP server (fcsftp.mybank.cn).
 * Serves the folder ROOT as "/" to the one account below (the WS_PARAMETER_SETTING row of
 * stubs/seed.sql holds the same user and password); it answers with whatever files are in it.
 */
public class SftpStandIn {
    public static final String USER = "isvrecon";
    public static final String PASSWORD = "recon800";
    public static final Path ROOT = Paths.get("target/sftp-root").toAbsolutePath();
    private static SshServer server;

    public static void start(int port) throws IOException {
        Files.createDirectories(ROOT);
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(ROOT));
        server.start();
    }
}
