/*
 * Stand-in for com.sgcc.cpu.CPUFrameworkHelper, the CPU-architecture helper library that
 * jp.co.velralio.PrintAppTest.AssetCopier calls to choose the native converter build (not served
 * by Maven Central). It answers from the running machine's "os.arch" property.
 */
package com.sgcc.cpu;

public class CPUFrameworkHelper {

    private static String arch() {
        return System.getProperty("os.arch", "").toLowerCase();
    }

    public static boolean isArm64Cpu() {
        String arch = arch();
        return arch.equals("aarch64") || arch.equals("arm64");
    }

    public static boolean isMips64Cpu() {
        return arch().startsWith("mips64");
    }

    public static boolean isX86_64Cpu() {
        String arch = arch();
        return arch.equals("amd64") || arch.equals("x86_64");
    }
}
