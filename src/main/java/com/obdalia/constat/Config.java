package com.obdalia.constat;

import com.example.baseproject.config.BPConfig;

/**
 * Config类 配置项
 */

public class Config extends BPConfig {
}
