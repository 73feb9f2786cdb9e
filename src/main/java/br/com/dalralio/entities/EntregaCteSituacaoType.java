package br.com.dalralio.entities;

/**
 * The desc of each situation is its name, so findBySituacao meets the same text whether the caller
 * asks with getDesc() or name().
 */
public enum EntregaCteSituacaoType {
    AGUARDANDO,
    ENTREGUE,
    NAO_ENTREGUE;

    public String getDesc() {
        return name();
    }

    /**
     * Returns null when no constant has this desc.
     */
    public static EntregaCteSituacaoType findByDesc(String desc) {
        for (EntregaCteSituacaoType type : values()) {
            if (type.getDesc().equals(desc)) {
                return type;
            }
        }
        return null;
    }
}
