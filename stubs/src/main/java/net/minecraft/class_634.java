// Stand-in for Minecraft's ClientPlayNetworkHandler: there is no server, so a command sent to it is printed.
package net.minecraft;

public class class_634 {
    public void method_45730(String command) { System.out.println("[server] /" + command); }
}
