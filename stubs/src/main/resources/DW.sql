-- SQL Server stand-in data: the write database DW, with the TDA servers DynamicDataSource loads.
CREATE SCHEMA IF NOT EXISTS dbo;

CREATE TABLE dbo.tda_datasource_server (
    server_key      INT PRIMARY KEY,
    server_name     VARCHAR(100),
    enabled_flag    INT,
    server_url      VARCHAR(200),
    server_username VARCHAR(50),
    server_password VARCHAR(50),
    create_time     DATETIME,
    update_time     DATETIME
);

INSERT INTO dbo.tda_datasource_server VALUES
    (1, 'TDA demo server', 1, 'jdbc:sqlserver://localhost;databaseName=TDA_DEMO', 'tda', 'tda-demo', '2024-01-01 00:00:00', '2024-01-01 00:00:00'),
    (2, 'TDA retired server', 0, 'jdbc:sqlserver://localhost;databaseName=TDA_OLD', 'tda', 'tda-old', '2023-01-01 00:00:00', '2024-01-01 00:00:00');
