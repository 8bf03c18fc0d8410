-- SQL Server stand-in data: the TDA server's database TDA_DEMO, with a sample report table.
CREATE SCHEMA IF NOT EXISTS dbo;

CREATE TABLE dbo.store_sales (
    sale_date DATETIME,
    store_id  VARCHAR(10),
    product   VARCHAR(50),
    quantity  INT,
    amount    DECIMAL(10, 2),
    remark    VARCHAR(100)
);

INSERT INTO dbo.store_sales VALUES
    ('2024-01-01 09:15:00', 'S001', 'Lipstick', 3, 59.70, 'opening day'),
    ('2024-01-01 11:40:00', 'S002', 'Mascara', 1, 15.90, NULL),
    ('2024-01-02 10:05:00', 'S003', 'Shampoo', 2, 21.00, NULL),
    ('2024-01-03 14:20:00', 'S001', 'Foundation', 1, 32.50, NULL),
    ('2024-01-04 16:45:00', 'S002', 'Lipstick', 5, 99.50, 'promotion, 第二件半价'),
    ('2024-01-05 12:00:00', 'S003', 'Mascara', 4, 63.60, NULL),
    ('2024-01-06 18:30:00', 'S001', 'Shampoo', 6, 63.00, NULL),
    ('2024-01-09 09:00:00', 'S002', 'Foundation', 2, 65.00, NULL),
    ('2024-01-12 13:10:00', 'S001', 'Lipstick', 1, 19.90, NULL);
